/*
 * Closed integer range with step 1, built on IntProgression; it is empty when first exceeds last,
 * as in EMPTY = 1..0. All empty ranges are equal to each other and hash to -1. Otherwise equality
 * and hash use first and last, so 2..5 hashes to 2*31+5 = 67.
 */
package com.netease.ncg.hex;

public final class IntRange extends IntProgression {

    public static final IntRange EMPTY;

    public static final IntRange NONE = null;

    static  {
        EMPTY = new IntRange(1, 0);
    }

    public IntRange(int start, int end) {
        super(start, end, 1);
    }

    public Integer getStart() {
        return first;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof IntRange && (isEmpty() && ((IntRange) other).isEmpty() || first == ((IntRange) other).first && last == ((IntRange) other).last);
    }

    @Override
    public int hashCode() {
        return isEmpty() ? -1 : first * 31 + last;
    }

    @Override
    public boolean isEmpty() {
        return first > last;
    }

    @Override
    public String toString() {
        return first + ".." + last;
    }
}
