/*
 * Function type that takes no arguments and returns an Object.
 */
package functions;

public interface Factory extends core.FunctionBase {
    Object invoke();
}
