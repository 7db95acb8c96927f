package com.netease.ncg.hex;

/**
 * Supplies a value through invoke and takes no arguments: Kotlin's Function0 under this tree's name.
 */
public interface ValueProvider<T> extends kotlin.jvm.functions.Function0<T> {
    public T invoke();
}
