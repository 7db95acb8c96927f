/*
 * Drives a visibility signal from touches. While enabled, each touch reports not-shown to the
 * listener and sets a deadline. A main-thread timer reports shown once that deadline passes with
 * no newer touch. scheduleHide moves hideAt and onHideTimeout re-arms for any time left. Both
 * share hideAt and scheduledTime. The delays are static fields loaded from remote settings.
 */
package com.netease.ncg.hex;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import androidx.annotation.Nullable;

import com.netease.android.cloudgame.application.CGApp;
import com.netease.android.cloudgame.gaming.view.menu.BallView;

public class DefaultInputEventSink implements InputEventSink {
    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * A single runnable instance, so removeCallbacks cancels exactly what was posted.
     */
    public final Runnable hideRunnable = this::onHideTimeout;

    @Nullable
    public VisibilityListener listener;
    public boolean enabled;
    public boolean hiding = false;
    /**
     * hideAt is the newest deadline. scheduledTime is the deadline the posted runnable was armed
     * for, and 0 means nothing is armed.
     */
    public long hideAt = 0, scheduledTime = 0;

    public DefaultInputEventSink(boolean floatingBall) {
        if (floatingBall) {
            enabled = ActivityUtils.isFloatingBallHidden(CGApp.getApplication());
        } else {
            Context context = CGApp.getApplication();
            // With no application context, enabled stays false.
            enabled = context != null
                    ? context.getSharedPreferences("gaming_keyboard_shortcut", 0)
                    .getBoolean("hide_floating_ball", false) : false;
        }
        ((EventBusImpl) EventBus.GLOBAL_POLICY).register(DefaultInputEventSink.this);
        reloadDelays();
        CustomizeSettingsConfig2.INSTANCE.fetchValue("flyme", "auto_show_time", value -> reloadDelays());
    }

    public void handleTouch(@Nullable MotionEvent ev, boolean up) {
        if (!enabled) {
            return;
        }
        if (listener != null) {
            listener.onVisibilityChanged(false);
        }
        long delay;
        // A down event with up set enters hiding. While hiding, a release, cancel or outside event
        // ends it with the short delay, and any other event keeps the long one.
        if (hiding) {
            if (ev != null && (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL
                    || ev.getAction() == MotionEvent.ACTION_OUTSIDE)) {
                hiding = false;
                delay = shortDelay;
            } else {
                delay = longDelay;
            }
        } else if (up && ev != null && ev.getAction() == MotionEvent.ACTION_DOWN) {
            hiding = true;
            delay = longDelay;
        } else {
            delay = shortDelay;
        }
        scheduleHide(delay);
    }

    public final void onHideTimeout() {
        // Zero means no touch moved the deadline. Example: armed for 1500, a touch sets hideAt to
        // 1700, so at 1500 the runnable reposts for 200 ms.
        long tt = hideAt - scheduledTime;
        if (tt == 0) {
            hiding = false;
            scheduledTime = 0;
            if (listener != null) {
                listener.onVisibilityChanged(true);
            }
        } else if (tt > 0) {
            long delay = hideAt - SystemClock.uptimeMillis();
            scheduledTime = hideAt;
            handler.removeCallbacks(hideRunnable);
            handler.postDelayed(hideRunnable, delay);
        }
    }

    public final void scheduleHide(long delay) {
        long prev = hideAt;
        hideAt = SystemClock.uptimeMillis() + delay;
        // A later deadline does not repost. The armed runnable still fires early and re-arms
        // itself in onHideTimeout.
        if (scheduledTime == 0 || hideAt < prev) {
            scheduledTime = hideAt;
            handler.removeCallbacks(hideRunnable);
            handler.postDelayed(hideRunnable, delay);
        }
    }

    public static long shortDelay = 500, longDelay = 5000;

    public final void reloadDelays() {
        // auto_show_time is in seconds, so the default 0.5 gives a 500 ms short delay and a 5000
        // ms long delay.
        shortDelay = (long) (1000 * CustomizeSettingsConfig2.INSTANCE.getFloat("flyme", "auto_show_time", 0.5f));
        longDelay = shortDelay * 10;
        Logger2.info("GameInteractionHandler", "delay:" + shortDelay);
    }

    public void hideNow() {
        handleTouch(null, false);
    }

    @EventSubscribe("on_ball_hide_config_event")
    public void onBallHideConfig(BallView.BallCombineStatus status) {
        enabled = status.combining;
        if (!enabled) {
            // Zeroing scheduledTime makes the next scheduleHide post afresh.
            scheduledTime = 0;
            handler.removeCallbacks(hideRunnable);
        }
    }
}
