package de.blinkt.openvpn.core;

import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

/**
 * Stand-in for the OpenVPN library's service: it opens no tunnel. It holds the state of the profile that
 * OpenVpnApi started and OpenVPNThread stopped, and announces each change as the local broadcast
 * "connectionState" with the new state in the extra "state".
 */
public class OpenVPNService {
    public static String state = "";

    private static Context context;

    public static void setState(Context from, String newState) {
        if (from != null) {
            context = from.getApplicationContext();
        }
        state = newState;
        if (context != null) {
            LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("connectionState").putExtra("state", newState));
        }
    }
}
