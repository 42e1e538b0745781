/*
 * Non-final two-int holder, extended by PairWithExtra.
 */
package pair;

public class PairBase implements holder.ValueHolder {
    public int first;
    public int second;
}
