/*
 * Stores the receiver, owning class, name and signature of a callable reference, and can resolve
 * the owner into a class object when asked. cachedCallable is transient, so it is not kept through
 * serialization.
 */
package reflect;

import java.io.Serializable;

public abstract class CallableReference implements q8.a_2, Serializable {

    public transient q8.a_2 cachedCallable;

    public final Object receiver;

    public final Class owner;

    public final boolean isTopLevel;

    public final String signature;

    public final String name;

    public CallableReference(Object receiver, Class owner, String name, String signature, boolean isTopLevel) {
        this.receiver = receiver;
        this.owner = owner;
        this.name = name;
        this.signature = signature;
        this.isTopLevel = isTopLevel;
    }

    /**
     * Returns null when there is no owner. A top-level owner is wrapped in a new ClassReference,
     * and any other owner goes through l8.n_2.a.
     */
    public final l8.b_2 getKotlinClass() {
        l8.b_2 fVar;
        Class cls = this.owner;
        if (cls == null) {
            fVar = null;
        } else if (this.isTopLevel) {
            fVar = new ClassReference(cls);
        } else {
            fVar = l8.n_2.a(cls);
        }
        return fVar;
    }
}
