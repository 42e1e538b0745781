/*
 * Encodes bytes as base64, turning each group of three input bytes into four output bytes from
 * ALPHABET and writing them to a ByteArrayOutputStream. A trailing one or two bytes is padded with
 * '='. The constructor builds DECODE_TABLE as the reverse of ALPHABET. encode reads only ALPHABET
 * and keeps no state between calls.
 */
package base64;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public final class Base64Encoder {
    /**
     * Maps each 6-bit value from 0 to 63 to its output byte. Every index computed in encode is
     * masked with 0x3F, so it stays inside these 64 entries.
     */
    public final byte[] ALPHABET = {65, 66, 67, 68, 69, 70, 71, 72, 73, 74, 75, 76, 77, 78, 79, 80, 81, 82, 83, 84, 85, 86, 87,
            88, 89, 90, 97, 98, 99, 100, 101, 102, 103, 104, 105, 106, 107, 108, 109, 110, 111, 112, 113, 114, 115, 116,
            117, 118, 119, 120, 121, 122, 48, 49, 50, 51, 52, 53, 54, 55, 56, 57, 43, 47};
    /**
     * Indexed by an ALPHABET byte value, it gives back that byte's 6-bit position. 128 slots are
     * enough because every ALPHABET entry is below 128.
     */
    public final byte[] DECODE_TABLE = new byte[128];

    public Base64Encoder() {
        // After this loop, DECODE_TABLE[ALPHABET[i]] == i for all 64 positions.
        for (int i = 0; i < ALPHABET.length; i++) {
            DECODE_TABLE[ALPHABET[i]] = (byte) i;
        }
    }

    /**
     * Encodes the first size bytes of bytes, so size must not exceed bytes.length. The output
     * length is 4 * ceil(size / 3): size 5 gives 8 bytes, and size 0 writes nothing.
     */
    public final void encode(byte[] bytes, int size, ByteArrayOutputStream outStream) throws IOException {
        // offset counts the bytes left after the whole groups, and size is cut to a multiple of 3
        // so the loop never reads a partial group. For example, 5 becomes offset 2 and size 3.
        int offset = size % 3;
        size -= offset;
        int mainLength;
        int oneByte, secondByte, thirdByte;

        // Every group of three bytes becomes four characters.
        for (mainLength = 0; mainLength < 0 + size; mainLength += 3) {
            oneByte = bytes[mainLength] & 0xff;
            secondByte = bytes[mainLength + 1] & 0xff;
            thirdByte = bytes[mainLength + 2] & 0xff;

            // The four indices take bits 7-2 of the first byte; bits 1-0 of the first with bits
            // 7-4 of the second; bits 3-0 of the second with bits 7-6 of the third; and bits 5-0
            // of the third.
            outStream.write(ALPHABET[(oneByte >>> 2) & 0x3F]);
            outStream.write(ALPHABET[(oneByte << 4 | secondByte >>> 4) & 0x3F]);
            outStream.write(ALPHABET[(secondByte << 2 | thirdByte >>> 6) & 0x3F]);
            outStream.write(ALPHABET[thirdByte & 0x3F]);
        }

        // One or two leftover bytes are padded with '='.
        switch (offset) {
            // mainLength now points at the first leftover byte. A single byte yields two indices,
            // with its low 2 bits shifted into the top of the second index.
            case 1:
                oneByte = bytes[mainLength] & 0xff;
                outStream.write(ALPHABET[(oneByte >>> 2) & 0x3F]);
                outStream.write(ALPHABET[(oneByte << 4) & 0x3F]);
                outStream.write('=');
                outStream.write('=');
                break;
            // For the bytes 0x4D 0x61 the indices are 19, 22 and 4, because (0x61 << 2) & 0x3F
            // keeps the low 4 bits of the second byte as the top of the third index.
            case 2:
                oneByte = bytes[mainLength] & 0xff;
                secondByte = bytes[mainLength + 1] & 0xff;
                outStream.write(ALPHABET[(oneByte >>> 2) & 0x3F]);
                outStream.write(ALPHABET[(oneByte << 4 | secondByte >>> 4) & 0x3F]);
                outStream.write(ALPHABET[(secondByte << 2) & 0x3F]);
                outStream.write('=');
                break;
        }
    }
}
