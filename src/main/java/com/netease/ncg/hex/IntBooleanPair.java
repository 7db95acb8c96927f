/*
 * Immutable pair of an int code and a boolean flag, set once at construction.
 */
package com.netease.ncg.hex;

public final class IntBooleanPair {

    public final int code;

    public final boolean enabled;

    public IntBooleanPair(int code, boolean enabled) {
        this.code = code;
        this.enabled = enabled;
    }
}
