package com.netease.ncg.hex;

import android.os.SystemClock;
import android.view.InputEvent;
import android.view.KeyEvent;
import android.view.MotionEvent;

import androidx.annotation.Nullable;

/**
 * Measures the input round trip: on a key or touch press it sends "0 <uptime ms>" to the game, and
 * the game echoes it back as a server input command; the views then store the difference as the
 * air_rtt of the session's reporter. One probe is outstanding at a time, and probes are at least
 * a second apart.
 */
public final class RttProbe {
    public final GamingRuntime runtime;
    public boolean enabled = true;
    /** Set when a probe is sent, cleared by its echo. */
    public boolean waitingReply = false;
    public long lastProbeTime = 0L;

    public RttProbe(GamingRuntime runtime) {
        this.runtime = runtime;
    }

    public void onEvent(@Nullable InputEvent event) {
        boolean press = (event instanceof MotionEvent && ((MotionEvent) event).getActionMasked() == MotionEvent.ACTION_DOWN)
                || (event instanceof KeyEvent && ((KeyEvent) event).getAction() == KeyEvent.ACTION_DOWN);
        if (!enabled || !press) {
            return;
        }
        long now = SystemClock.uptimeMillis();
        // At most one probe a second; an echo still missing after that is given up.
        if (now - lastProbeTime < 1000L) {
            return;
        }
        waitingReply = true;
        lastProbeTime = now;
        runtime.sendMessage(0, now);
    }
}
