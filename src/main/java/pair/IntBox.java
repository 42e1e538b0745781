/*
 * Mutable holder for a single int value, typed as holder.ValueHolder.
 */
package pair;

public final class IntBox implements holder.ValueHolder {
    public int value;
}
