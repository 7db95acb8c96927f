/*
 * Runnable that clears the given RtcReporter's lastFrame reference on whichever thread runs it.
 */
package com.netease.ncg.hex;

public final class ClearFieldRunnable implements Runnable {
    public final RtcReporter target;

    @Override
    public final void run() {
        target.lastFrame = null;
    }

    public ClearFieldRunnable(RtcReporter rtcReporter) {
        this.target = rtcReporter;
    }
}
