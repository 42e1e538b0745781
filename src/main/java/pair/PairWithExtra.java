/*
 * Adds one extra int to PairBase's first and second.
 */
package pair;

public final class PairWithExtra extends PairBase {
    public int extra;
}
