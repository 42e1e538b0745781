/*
 * Abstract base class with no members whose subclasses inherit java.io.Serializable.
 */
package app.base;

import java.io.Serializable;

public abstract class SerializableBase implements Serializable {
}
