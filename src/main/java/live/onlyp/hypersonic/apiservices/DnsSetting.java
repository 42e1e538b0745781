/*
 * Groups three DNS-related address strings that are given at construction and can be replaced
 * through setters. No value is checked, so null or malformed strings pass through unchanged, and
 * the final class cannot be subclassed.
 */
package live.onlyp.hypersonic.apiservices;

public final class DnsSetting {
    private String dnsQueryAddr;
    private String dnsPrimary;
    private String dnsSecondary;

    /**
     * The arguments are taken in the order query address, primary, secondary; all three are
     * strings, so swapping them still compiles.
     */
    public DnsSetting(String dnsQueryAddr, String dnsPrimary, String dnsSecondary) {
        this.dnsQueryAddr = dnsQueryAddr;
        this.dnsPrimary = dnsPrimary;
        this.dnsSecondary = dnsSecondary;
    }

    public final String getDnsPrimary() {
        return this.dnsPrimary;
    }

    public final String getDnsQueryAddr() {
        return this.dnsQueryAddr;
    }

    public final String getDnsSecondary() {
        return this.dnsSecondary;
    }

    public final void setDnsPrimary(String dnsPrimary) {
        this.dnsPrimary = dnsPrimary;
    }

    public final void setDnsQueryAddr(String dnsQueryAddr) {
        this.dnsQueryAddr = dnsQueryAddr;
    }

    public final void setDnsSecondary(String dnsSecondary) {
        this.dnsSecondary = dnsSecondary;
    }
}
