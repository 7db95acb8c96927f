package com.netease.ncg.hex;

import android.os.Handler;

import com.netease.android.cloudgame.utils.ExtFunctionsKt;

/**
 * A class that helps deal with long loading time
 */
public final class DelayLoadingHandler implements Runnable {
    private static final String TAG = "DelayLoadingHandler";

    public final Handler handler;
    public final RunningContext context;

    public boolean pendingShow;
    public long blockUntil;
    public boolean blocking;

    public DelayLoadingHandler(Handler handler, RunningContext context) {
        this.handler = handler;
        this.context = context;
        this.pendingShow = true;
    }

    /**
     * Only the first call schedules. After that, blockUntil is non-zero and every later call is
     * ignored.
     */
    public final void start() {
        if (this.blockUntil != 0L) {
            NcgLogger.info(TAG, "not first call ignore it " + this.blockUntil);
        } else {
            String timeStr = MiniConfig2.INSTANCE.getStringOrDefault("mini", "pc_max_loading_time", "0");
            // The config is in seconds, so "5" becomes 5000 ms. Text that is not a number, zero or
            // a negative value all skip the timeout.
            long delayMs = ExtFunctionsKt.toIntOrDefault(timeStr, 0) * 1000L;
            if (delayMs <= 0L) {
                NcgLogger.info(TAG, "IllegalArgument,skipping " + delayMs);
            } else {
                this.blocking = true;
                // blockUntil holds the wall-clock deadline, not the start time.
                this.blockUntil = System.currentTimeMillis() + delayMs;
                this.handler.postDelayed(this, delayMs);
            }
        }
    }

    @Override
    public void run() {
        // blocking makes the timeout fire at most once. The context gets whatever pendingShow holds at
        // that moment.
        if (!this.blocking) {
            return;
        }

        this.blocking = false;
        this.context.postLoadingState(this.pendingShow);
        NcgLogger.info(TAG, "triggered time out");
    }
}
