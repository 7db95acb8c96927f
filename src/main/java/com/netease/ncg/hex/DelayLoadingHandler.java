package com.netease.ncg.hex;

import android.os.Handler;

import com.netease.android.cloudgame.utils.ExtFunctionsKt;

/**
 * A class that helps deal with long loading time
 */
public final class DelayLoadingHandler implements Runnable {
    private static final String TAG = "DelayLoadingHandler";

    public final Handler handler;
    public final RunningContext listener;

    public boolean enabled;
    public long startTime;
    public boolean pending;

    public DelayLoadingHandler(Handler handler, RunningContext listener) {
        this.handler = handler;
        this.listener = listener;
        this.enabled = true;
    }

    /**
     * Only the first call schedules. After that, startTime is non-zero and every later call is
     * ignored.
     */
    public final void start() {
        if (this.startTime != 0L) {
            NcgLogger.info(TAG, "not first call ignore it " + this.startTime);
        } else {
            String timeStr = MiniConfig2.INSTANCE.getStringOrDefault("mini", "pc_max_loading_time", "0");
            // The config is in seconds, so "5" becomes 5000 ms. Text that is not a number, zero or
            // a negative value all skip the timeout.
            long delayMs = ExtFunctionsKt.toIntOrDefault(timeStr, 0) * 1000L;
            if (delayMs <= 0L) {
                NcgLogger.info(TAG, "IllegalArgument,skipping " + delayMs);
            } else {
                this.pending = true;
                // startTime holds the wall-clock deadline, not the start time.
                this.startTime = System.currentTimeMillis() + delayMs;
                this.handler.postDelayed(this, delayMs);
            }
        }
    }

    @Override
    public void run() {
        // pending makes the timeout fire at most once. The listener gets whatever enabled holds at
        // that moment.
        if (!this.pending) {
            return;
        }

        this.pending = false;
        this.listener.onTimeout(this.enabled);
        NcgLogger.info(TAG, "triggered time out");
    }
}
