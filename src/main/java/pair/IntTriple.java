/*
 * Three-int holder implementing holder.ValueHolder directly, not through IntPair.
 */
package pair;

public final class IntTriple implements holder.ValueHolder {
    public int first;
    public int second;
    public int third;
}
