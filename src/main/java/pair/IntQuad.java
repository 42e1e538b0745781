/*
 * Extends IntPair's first and second with third and fourth ints.
 */
package pair;

public final class IntQuad extends IntPair {
    public int third;
    public int fourth;
}
