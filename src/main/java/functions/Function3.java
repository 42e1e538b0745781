/*
 * Function type that takes three Object arguments and returns an Object.
 */
package functions;

public interface Function3 extends core.FunctionBase {
    Object invoke(Object p0, Object p1, Object p2);
}
