/*
 * Holds the raw bytes of one PEM block with a header list that is always empty and unmodifiable.
 */
package pem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class PemObject {

    public static final List EMPTY_HEADERS;

    public final List headers;

    public final byte[] content;

    static {
        ArrayList arrayList = new ArrayList();
        EMPTY_HEADERS = Collections.unmodifiableList(arrayList);
    }

    /**
     * Keeps the given array as it is, without copying it.
     */
    public PemObject(byte[] bArr) {
        this.headers = Collections.unmodifiableList(EMPTY_HEADERS);
        this.content = bArr;
    }
}
