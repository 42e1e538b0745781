/*
 * Marker interface over core.FunctionBase that adds no methods of its own.
 */
package functions;

public interface FunctionTrait extends core.FunctionBase {}
