/*
 * Builds a value on first read and caches it, using double-checked locking so that concurrent
 * readers build it only once.
 */
package com.alravo.core.utils;

import k8.a_2;

public abstract class LazyValue<T> {
    public abstract a_2 createInitializer();

    public volatile T value;

    public final T getValue() {
        T value = this.value;
        if (value == null) {
            synchronized (this) {
                value = this.value;
                if (value == null) {
                    // A null result is not cached, so the next read runs a fresh initializer.
                    value = (T) createInitializer().invoke();
                    this.value = value;
                }
            }
        }
        return value;
    }
}
