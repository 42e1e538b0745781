package de.blinkt.openvpn;

import android.content.Context;
import android.util.Log;

import de.blinkt.openvpn.core.OpenVPNService;

/**
 * Stand-in for the OpenVPN library's entry point: startVpn runs the given profile without a tunnel. It logs the
 * profile's protocol and server (tag "OpenVPN"), as the library logs the connection it opens, and reports it connected.
 */
public class OpenVpnApi {
    public static void startVpn(Context context, String config, String username, String password) {
        for (String line : config.split("\n")) {
            if (line.startsWith("proto ") || line.startsWith("remote ")) {
                Log.i("OpenVPN", line);
            }
        }
        OpenVPNService.setState(context, "CONNECTED");
    }
}
