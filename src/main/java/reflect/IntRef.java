/*
 * A mutable, serializable box for an int; toString prints the held value.
 */
package reflect;

import java.io.Serializable;

public final class IntRef implements Serializable {

    public int value;

    public final String toString() {
        return String.valueOf(this.value);
    }
}
