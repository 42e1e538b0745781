/*
 * Holds one shared Base64Encoder, built once when this class loads.
 */
package base64;

public abstract class Base64Holder {
    public static final Base64Encoder ENCODER = new Base64Encoder();
}
