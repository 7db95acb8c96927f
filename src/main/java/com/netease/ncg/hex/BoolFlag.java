/*
 * Immutable holder for a single boolean set once at construction.
 */
package com.netease.ncg.hex;

public final class BoolFlag {
    public final boolean enabled;

    public BoolFlag(boolean enabled) {
        this.enabled = enabled;
    }
}
