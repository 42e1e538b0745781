/*
 * Final mutable two-int holder implementing holder.ValueHolder.
 */
package pair;

public final class MutableIntPair implements holder.ValueHolder {
    public int first;
    public int second;
}
