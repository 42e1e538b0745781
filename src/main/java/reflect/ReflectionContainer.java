/*
 * Declares an abstract base class with no fields, methods or constructors of its own.
 */
package reflect;

public abstract class ReflectionContainer {
}
