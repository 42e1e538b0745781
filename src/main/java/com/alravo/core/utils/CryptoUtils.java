/*
 * Computes an HMAC-MD5 of a byte array and returns it as lowercase hex, with toHex doing the hex
 * step.
 */
package com.alravo.core.utils;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public final class CryptoUtils {
    public static final CryptoUtils INSTANCE = new CryptoUtils();

    public final String hmacMd5(byte[] input, byte[] key) {
        try {
            SecretKeySpec secretKeySpec = new SecretKeySpec(key, "HmacMD5");
            Mac mac = Mac.getInstance("HmacMD5");
            mac.init(secretKeySpec);
            byte[] bytes = mac.doFinal(input);
            return toHex(bytes);
        } catch (Exception e) {
            // Any failure, such as SecretKeySpec rejecting a null or empty key, surfaces as an
            // unchecked exception.
            throw new RuntimeException(e);
        }
    }

    public final String toHex(byte[] bytes) {
        char[] digits = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};
        int length = bytes.length;
        char[] result = new char[length << 1];
        int index = 0;

        for (int i = 0; i < length; i++) {
            // Masking before the shift avoids sign extension, so the byte 0xA7 gives 'a' then '7'.
            result[index++] = digits[(bytes[i] & 0xF0) >>> 4];
            result[index++] = digits[bytes[i] & 0x0F];
        }

        return new String(result);
    }
}
