/*
 * Wraps a Java Class so that equality and hash code follow the wrapped class, and toString adds a
 * note saying that Kotlin reflection is not available.
 */
package reflect;

public final class ClassReference implements l8.b_2 {

    public final Class jClass;

    public ClassReference(Class jClass) {
        m6.l_2.l(jClass, "jClass");
        this.jClass = jClass;
    }

    @Override
    public final boolean equals(Object other) {
        return (other instanceof ClassReference) && m6.l_2.b(this.jClass, ((ClassReference) other).jClass);
    }

    @Override
    public final Class a() {
        return this.jClass;
    }

    @Override
    public final int hashCode() {
        // The hash comes from jClass alone, the same field that equals compares.
        return this.jClass.hashCode();
    }

    @Override
    public final String toString() {
        return this.jClass.toString() + " (Kotlin reflection is not available)";
    }
}
