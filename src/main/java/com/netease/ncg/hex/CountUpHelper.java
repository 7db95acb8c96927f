/*
 * Counts up from zero on the main thread of a view, calling a callback once per interval and then
 * a finish callback. start() resets the state and posts tickRunnable, which reposts itself through
 * the view until count reaches maxCount. count, maxCount, intervalMs and callback are shared
 * between start(), the runnable and the detach handler. The helper registers itself as an attach
 * listener in the constructor, and detaching the view cancels the ticks, drops the callback and
 * unregisters it.
 */
package com.netease.ncg.hex;

import android.view.View;

public final class CountUpHelper implements View.OnAttachStateChangeListener {

    public final View view;
    public Callback2 callback;
    public int count = 0;
    public int maxCount;
    public long intervalMs;
    public final String logTag = "CountUpHelper";
    public int initialCount = 0;

    /**
     * With start(1000, 3) this runs at 0, 1, 2 and 3 seconds, calling onTick(0), onTick(1),
     * onTick(2) and then onFinish, after which nothing is reposted.
     */
    public final Runnable tickRunnable = new Runnable() {
        @Override
        public final void run() {
            if (count < maxCount) {
                Callback2 callback = CountUpHelper.this.callback;
                if (callback != null) {
                    // The callback receives the value before it was incremented
                    count += 1;
                    callback.onTick(count - 1);
                }
                // The repost happens even when callback is null, so without a callback count stays
                // put and the runnable keeps polling at intervalMs.
                view.postDelayed(tickRunnable, intervalMs);
                Logger2.infoObjects(new Object[]{logTag, count});
            } else {
                Callback2 callback2 = CountUpHelper.this.callback;
                if (callback2 != null) {
                    callback2.onFinish();
                }
                Logger2.infoObjects(new Object[]{logTag, count});
            }
        }
    };

    public interface Callback2 {
        void onTick(int i);
        void onFinish();
    }

    public CountUpHelper(View view) {
        if (view == null) {
            throw null;
        }
        this.view = view;
        this.maxCount = 60;
        this.count = initialCount;
        this.intervalMs = 1000;
        this.view.addOnAttachStateChangeListener(this);
    }

    public final void start(long intervalMs, int maxCount) {
        this.intervalMs = intervalMs;
        this.count = initialCount;
        this.maxCount = maxCount;
        // Removing any pending tick first keeps a restart from running two chains side by side.
        view.removeCallbacks(tickRunnable);
        view.postDelayed(tickRunnable, 0);
    }

    @Override
    public void onViewDetachedFromWindow(View v) {
        Logger2.info(logTag, "onViewDetached " + v);
        count = initialCount;
        view.removeCallbacks(tickRunnable);
        callback = null;
        // After this the helper no longer hears attach events.
        view.removeOnAttachStateChangeListener(this);
    }

   @Override
    public void onViewAttachedToWindow(View v) {
        Logger2.info(logTag, "onViewAttached " + v);
    }
}
