package de.blinkt.openvpn;

import android.content.Context;

import de.blinkt.openvpn.core.OpenVPNService;

/** Stand-in for the OpenVPN library's entry point: startVpn runs the given profile without a tunnel. */
public class OpenVpnApi {
    public static void startVpn(Context context, String config, String username, String password) {
        OpenVPNService.setState(context, "CONNECTED");
    }
}
