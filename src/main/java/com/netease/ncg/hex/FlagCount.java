/*
 * Immutable pair of an enabled flag and a count, fixed at construction.
 */
package com.netease.ncg.hex;

public final class FlagCount {
    public final boolean enabled;
    public final int count;

    public FlagCount(boolean isEnabled, int count) {

        this.enabled = isEnabled;
        this.count = count;
    }
}
