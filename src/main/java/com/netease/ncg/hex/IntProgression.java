/*
 * Describes an arithmetic run of ints and iterates it; the constructor normalizes last so that the
 * iterator can stop on equality.
 */
package com.netease.ncg.hex;

import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * The ints from first to last (inclusive) going by step. last is the last value actually reached.
 */
public class IntProgression implements Iterable<Integer> {
    public final int first;
    public final int last;
    public final int step;

    public IntProgression(int start, int end, int step) {
        if (step == 0) {
            throw new IllegalArgumentException("Step must be non-zero.");
        }
        this.first = start;
        this.step = step;
        if (step > 0) {
            // last is end pulled back to the nearest reachable value, computed in long arithmetic
            // so end - start cannot overflow: start 1, end 9, step 3 gives 9 - (8 mod 3) = 7. A
            // start past end keeps last = end, which makes the run empty.
            this.last = start >= end ? end : end - (int) Math.floorMod((long) end - start, (long) step);
        } else {
            // Mirror case: start 10, end 1, step -4 gives 1 + (9 mod 4) = 2, so the values are 10,
            // 6, 2.
            this.last = start <= end ? end : end + (int) Math.floorMod((long) start - end, (long) -step);
        }
    }

    public boolean isEmpty() {
        return step > 0 ? first > last : first < last;
    }

    @Override
    public Iterator<Integer> iterator() {
        return new Iterator<Integer>() {
            private boolean hasNext = !isEmpty();
            private int next = first;

            @Override
            public boolean hasNext() {
                return hasNext;
            }

            @Override
            public Integer next() {
                if (!hasNext) {
                    throw new NoSuchElementException();
                }
                int value = next;
                // Stopping on last instead of stepping past it keeps next from overflowing near
                // Integer.MAX_VALUE.
                if (value == last) {
                    hasNext = false;
                } else {
                    next += step;
                }
                return value;
            }
        };
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof IntProgression && (isEmpty() && ((IntProgression) other).isEmpty()
                || first == ((IntProgression) other).first && last == ((IntProgression) other).last && step == ((IntProgression) other).step);
    }

    @Override
    public int hashCode() {
        // All empty progressions are equal in equals, so they share the hash -1.
        return isEmpty() ? -1 : (first * 31 + last) * 31 + step;
    }

    @Override
    public String toString() {
        return step > 0 ? first + ".." + last + " step " + step : first + " downTo " + last + " step " + (-step);
    }
}
