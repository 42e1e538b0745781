package com.alravo.core.tracking;

import com.google.gson.annotations.SerializedName;

import m6.l_2;

public final class PeerInfo {
    @SerializedName("id")
    public final String id;
    public String intermediator;
    @SerializedName("asn")
    public final String asn;
    @SerializedName("country")
    public final String country;

    public PeerInfo() {
        this(null, null, null, null, 15, null);
    }

    public PeerInfo(String id, String intermediator, String asn, String country) {
        this.id = id;
        this.intermediator = intermediator;
        this.asn = asn;
        this.country = country;
    }

    public PeerInfo(String id, String intermediator, String asn, String country,
                    int mask, l8.d reflectionContainer) {
        this(null, null, null, null);
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof PeerInfo)) {
            return false;
        }
        PeerInfo peerInfo = (PeerInfo) other;
        return l_2.b(this.id, peerInfo.id) && l_2.b(this.intermediator, peerInfo.intermediator) && l_2.b(this.asn, peerInfo.asn) && l_2.b(this.country, peerInfo.country);
    }

    @Override
    public int hashCode() {
        return ((((((this.id == null ? 0 : this.id.hashCode()) * 31) + (this.intermediator == null ? 0 : this.intermediator.hashCode())) * 31) + (this.asn == null ? 0 : this.asn.hashCode())) * 31) + (this.country != null ? this.country.hashCode() : 0);
    }

    public String toString() {
        return "Peer(id=" + this.id + ", intermediator=" + this.intermediator + ", asn=" + this.asn + ", country=" + this.country + ')';
    }
}
