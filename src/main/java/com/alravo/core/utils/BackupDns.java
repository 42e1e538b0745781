package com.alravo.core.utils;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

import m6.l_2;

import okhttp3.Dns;

public final class BackupDns implements Dns {

    public BackupDns(String baseDomain) {
    }

    @Override
    public List<InetAddress> lookup(String hostname) {
        l_2.l(hostname, "hostname");

        List<InetAddress> result = new ArrayList<>();
        List<InetAddress> systemAddresses;
        try {
            systemAddresses = Dns.SYSTEM.lookup(hostname);
        } catch (UnknownHostException e) {
            e.printStackTrace();
            systemAddresses = null;
        }
        if (systemAddresses != null && !systemAddresses.isEmpty()) {
            for (InetAddress it : systemAddresses) {
                if (!it.isLoopbackAddress()) {
                    result.add(it);
                }
            }
        }

        // a fixed fallback address is always appended after the system results
        try {
            InetAddress inetAddress = InetAddress.getByName("203.0.113.10");
            l_2.k(inetAddress, "getByName(alternativeIp)");
            result.add(inetAddress);
        } catch (UnknownHostException e) {
            e.printStackTrace();
        }
        return result;
    }
}
