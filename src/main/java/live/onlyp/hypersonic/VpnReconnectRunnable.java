package live.onlyp.hypersonic;

/** Posted after a VPN switch changed the server (kind 19) or the protocol (kind 20): connects again. */
public final class VpnReconnectRunnable implements Runnable {
    public final int kind;
    public final Object target;

    public VpnReconnectRunnable(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 19:
            case 20:
                ((VpnSettingsFragment) ((SettingsSwitchListener) target).host).connectVpn();
                return;
        }
    }
}
