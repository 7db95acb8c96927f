package com.netease.ncg.hex;

/**
 * Shared follow-up for finishWithCallback when nothing should run afterwards.
 */
public final class NoOpRunnable implements Runnable {
    public static final NoOpRunnable instance = new NoOpRunnable();

    @Override
    public final void run() {
    }
}
