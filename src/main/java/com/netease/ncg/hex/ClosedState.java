package com.netease.ncg.hex;

/** Marks a closed channel; closeCause is null for a normal close. */
public final class ClosedState<E> {
    public final Throwable closeCause;

    public ClosedState(Throwable closeCause) {
        this.closeCause = closeCause;
    }

    @Override
    public String toString() {
        return "Closed[" + closeCause + ']';
    }
}
