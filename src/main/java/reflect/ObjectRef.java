/*
 * A mutable, serializable box for any object; toString prints "null" when the box is empty.
 */
package reflect;

import java.io.Serializable;

public final class ObjectRef implements Serializable {

    public Object value;

    @Override
    public final String toString() {
        return String.valueOf(value);
    }
}
