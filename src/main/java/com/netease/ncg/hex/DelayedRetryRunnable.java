/*
 * Runnable that blocks its thread for 500 ms and then calls retry on the AccountManager. Any
 * Throwable, including an InterruptedException from the sleep, is rethrown unchanged.
 */
package com.netease.ncg.hex;

public final class DelayedRetryRunnable implements Runnable {
    public final AccountManager target;

    @Override
    public final void run() {
        try {
            Thread.sleep(500L);
            this.target.retry();
        } catch (Throwable thrown) {
            throw rethrowUnchecked(thrown);
        }

    }

    public DelayedRetryRunnable(AccountManager target) {
        this.target = target;
    }

    // 原样抛出异常，不包装受检异常
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        // The cast to the type parameter is erased, so a checked exception leaves run without
        // being wrapped; the return type only lets the caller write throw.
        throw (T) thrown;
    }
}
