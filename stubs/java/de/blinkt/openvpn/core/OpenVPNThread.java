package de.blinkt.openvpn.core;

/** Stand-in for the OpenVPN library's worker thread: stop() ends the running profile (there is no tunnel). */
public class OpenVPNThread {
    public static void stop() {
        OpenVPNService.setState(null, "DISCONNECTED");
    }
}
