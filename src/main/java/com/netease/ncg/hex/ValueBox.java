/*
 * Immutable holder of a single value; only the first constructor argument is kept.
 */
package com.netease.ncg.hex;

public final class ValueBox<T> {
    public final T value;

    public ValueBox(T t, Object o, String str, Object o2) {
        this.value = t;
    }
}
