/*
 * Holds a failure's cause with a handled flag stored as an int, so the static field updater can
 * change the flag atomically.
 */
package com.netease.ncg.hex;

import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;

public class FailureState {

    public volatile int _handled;

    public final Throwable cause;
    public static final AtomicIntegerFieldUpdater handledUpdater = AtomicIntegerFieldUpdater.newUpdater(FailureState.class, "_handled");

    public FailureState(Throwable th, boolean z, int i) {
        // Bit 2 of the mask forces the handled flag off; for example mask 2 with z true stores 0.
        if ((i & 2) != 0) {
            z = false;
        }
        this.cause = th;
        this._handled = z ? 1 : 0;
    }


    @Override
    public String toString() {
        return getClass().getSimpleName() + '[' + this.cause + ']';
    }

    public FailureState(Throwable th, boolean z) {
        this.cause = th;
        this._handled = z ? 1 : 0;
    }
}
