/*
 * Declares getValue plus isInitialized; implementations decide when the value is produced.
 */
package com.netease.ncg.hex;

public interface LazyValue<T> {
    T getValue();

    boolean isInitialized();
}
