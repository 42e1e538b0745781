/*
 * A mutable, serializable box for a long; toString prints the held value.
 */
package reflect;

import java.io.Serializable;

public final class LongRef implements Serializable {

    public long value;

    public final String toString() {
        return String.valueOf(this.value);
    }
}
