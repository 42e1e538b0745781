/*
 * Function type that takes one Object argument and returns an Object.
 */
package functions;

public interface Function1 extends core.FunctionBase {
    Object invoke(Object p1);
}
