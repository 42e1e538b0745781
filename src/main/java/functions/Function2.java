/*
 * Function type that takes two Object arguments and returns an Object.
 */
package functions;

public interface Function2 extends core.FunctionBase {
    Object invoke(Object p1, Object p2);
}
