/*
 * Adds to a8.a_2 one method, getArity, which returns an int.
 */
package reflect;

public interface ArityFunction extends a8.a_2 {
    int getArity();
}
