/*
 * Hashes a string's UTF-8 bytes with MD5 into 32 lowercase hex characters.
 */
package com.alravo.core.segment;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class Md5Utils {

    public static final String md5(String key) {
        MessageDigest messageDigest;
        try {
            messageDigest = MessageDigest.getInstance("MD5");
            var digestBytes = messageDigest.digest(key.getBytes(StandardCharsets.UTF_8));

            var sb = new StringBuffer();
            for (var digestByte : digestBytes) {
                // %02x pads each byte to two digits and prints a negative byte by its unsigned
                // value, e.g. -1 gives ff.
                sb.append(String.format("%02x", digestByte));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
