package com.alravo.core.utils;

import java.util.Collection;
import java.util.LinkedHashSet;

// synchronized add, addAll, remove to ensure thread safety
// 确保线程安全
public final class LimitedLinkedHashSet<T> extends LinkedHashSet<T> {
    private final int maxSize;

    public LimitedLinkedHashSet(int maxSize) {
        this.maxSize = maxSize;
    }

    @Override
    public synchronized boolean add(T o) {
        // An element already present is left as it is and nothing is evicted. Otherwise the oldest
        // entries are evicted until there is room; a maxSize of zero or less makes next() throw on
        // the empty set.
        if (this.contains(o)) {
            return false;
        }
        while (this.size() >= maxSize) {
            this.remove(this.iterator().next());
        }
        return super.add(o);
    }

    @Override
    public synchronized boolean addAll(Collection<? extends T> elements) {
        boolean result = false;

        for (Object element : elements) {
            // Each element goes through add, so eviction applies one element at a time, in
            // iteration order.
            if (this.add((T) element)) {
                result = true;
            }
        }

        return result;
    }

    @Override
    public synchronized void clear() {
        super.clear();
    }

    public int getSize() {
        return super.size();
    }

    @Override
    public synchronized boolean remove(Object element) {
        boolean result = super.remove(element);
        // Each eviction re-enters this method, so the set ends with at most maxSize - 1 entries.
        while (this.getSize() >= maxSize) {
            this.remove(this.iterator().next());
        }
        return result;
    }

    @Override
    public final int size() {
        return getSize();
    }
}
