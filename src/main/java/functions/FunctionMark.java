/*
 * Marker interface over core.FunctionBase that adds no methods of its own.
 */
package functions;

public interface FunctionMark extends core.FunctionBase {}
