/*
 * Shared Runnable whose run does nothing; the private constructor leaves INSTANCE as the way to
 * obtain one.
 */
package com.netease.ncg.hex;

public final class NoOpRunnable2 implements Runnable {
    public static final NoOpRunnable2 INSTANCE;

    static {
        NoOpRunnable2 noOpRunnable = new NoOpRunnable2();
        INSTANCE = noOpRunnable;
    }

    private NoOpRunnable2() {
    }

    @Override
    public final void run() {
    }
}
