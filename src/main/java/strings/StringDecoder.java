package strings;

/**
 * The app's decoder of its hidden strings. The encoded values were stripped from this source and the key with
 * them, so it decodes nothing: every input gives an empty string.
 */
public final class StringDecoder {

    public static String decode(byte[] encoded) {
        return "";
    }
}
