/*
 * Iterates an arithmetic progression from first toward last by step. It stops after returning the
 * value equal to last, so last must be reachable from first in whole steps.
 */
package com.netease.ncg.hex;

import kotlin.collections.IntIterator;
import java.util.NoSuchElementException;

public final class IntRangeIterator extends IntIterator {
    public final int last;
    public boolean hasNext;
    public int next;
    public final int step;

    public IntRangeIterator(int first, int last, int step) {
        this.last = last;
        this.step = step;
        boolean z = true;
        // The range is empty when it runs the wrong way for the sign of step, for example first 5,
        // last 1, step 1; next is then parked at last and hasNext is false.
        if (this.step > 0 ? first > last : first < last) {
            z = false;
        }
        this.hasNext = z;
        this.next = !this.hasNext ? this.last : first;
    }

    @Override
    public int nextInt() {
        int value = this.next;
        // Trace first 1, last 5, step 2: calls return 1 and 3, then 5 clears hasNext, and a
        // further call throws.
        if (value == this.last) {
            if (this.hasNext) {
                this.hasNext = false;
            } else {
                throw new NoSuchElementException();
            }
        } else {
            this.next += this.step;
        }
        return value;
    }

    @Override
    public boolean hasNext() {
        return this.hasNext;
    }
}
