/*
 * Extends IntPair's first and second with four more ints, third through sixth.
 */
package pair;

public final class IntSextet extends IntPair {
    public int third;
    public int fourth;
    public int fifth;
    public int sixth;
}
