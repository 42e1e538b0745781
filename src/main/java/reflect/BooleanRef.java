/*
 * A mutable, serializable box for a boolean; toString prints the held value.
 */
package reflect;

import java.io.Serializable;

public final class BooleanRef implements Serializable {

    public boolean value;

    public final String toString() {
        return String.valueOf(this.value);
    }
}
