package com.netease.ncg.hex;

/**
 * Supplies a value through invoke and takes no arguments.
 */
public interface ValueProvider<T> {
    public T invoke();
}
