/*
 * Hashes a string with a MessageDigest chosen once in a static initializer and returns the digest
 * as upper-case hex, two characters per byte. If that algorithm is unavailable, md stays null and
 * every hash call returns null.
 */
package live.onlyp.hypersonic.apiservices;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import strings.StringDecoder;

public class  HypersonicCrypto {
    public static final String EMPTY_TEXT = "";
    private static MessageDigest md;

    static {
        try {
            md = MessageDigest.getInstance(StringDecoder.decode(new byte[]{}));
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
    }

    /**
     * A null s throws NullPointerException; the text is turned into bytes with the platform
     * default charset.
     */
    public static String hash(String s) {
        if (md == null) {
            return null;
        }
        return new String(hexCodes(md.digest(s.getBytes())));
    }

    private static char[] hexCodes(byte[] bytes) {
        char[] chars = new char[(bytes.length * 2)];
        for (int i = 0; i < bytes.length; i++) {
            // Bytes are signed, so the byte -1 prints as ffffffff; keeping its last two characters
            // gives FF, which is the byte's unsigned value.
            String hexString = Integer.toHexString(bytes[i]);
            String prefix = StringDecoder.decode(new byte[]{});
            StringBuilder sb = new StringBuilder();
            sb.append(prefix);
            sb.append(hexString);
            // Only the last two hex digits of each byte are kept.
            String padded = sb.toString();
            padded.toUpperCase().getChars(padded.length() - 2, padded.length(), chars, i * 2);
        }
        return chars;
    }
}
