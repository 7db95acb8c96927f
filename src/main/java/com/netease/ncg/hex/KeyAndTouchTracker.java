/*
 * Forwards input events to a GamingRuntime as messages. A static method turns back-key events into
 * press and release messages. Each instance keeps flags for pending left, middle and right
 * buttons, so releasePending can send a release for each one still held.
 */
package com.netease.ncg.hex;

import android.view.KeyEvent;
import android.view.MotionEvent;

import androidx.annotation.Nullable;

public final class KeyAndTouchTracker {


    public boolean leftPending;
    public boolean middlePending;
    public boolean rightPending;
    public boolean cancelPending;
    public final CursorOverlayController tracker;

    /**
     * Consumes only KeyEvent.KEYCODE_BACK (4) and returns true for it even when no message is
     * sent; it returns false for a null session or any other key.
     */
    public static boolean handleBackKey(@Nullable GamingRuntime session, KeyEvent event) {
        Integer zero = 0;
        if (session == null) {
            return false;
        } else {
            switch (event.getKeyCode()) {
                case 4:
                    long lastDownTime = BackKeyState.lastDownTime;
                    // Uses the shared last down time to tell a new press from its repeats. The
                    // first event of a press sends 100 for ACTION_DOWN (0), or 101 otherwise.
                    // Later events with the same down time send only the 101 release. E.g.
                    // down(t=5) sends 100, a repeated down(t=5) sends nothing, and up(t=5) sends
                    // 101.
                    if (lastDownTime != event.getDownTime()) {
                        BackKeyState.lastDownTime = event.getDownTime();
                        int pressed = event.getAction() == 0 ? 100 : 101;
                        session.sendMessage(pressed, 2, zero, zero, zero,
                                GamingUtils.getModifierFlags(event.getMetaState()));
                    } else if (event.getAction() != 0) {
                        session.sendMessage(101, 2,
                                zero, zero, zero,
                                GamingUtils.getModifierFlags(event.getMetaState()));
                    }
                    return true;

                default:
                    return false;
            }
        }
    }

    /**
     * Sends a 101 message for each pending button, using index 0 for left, 1 for middle and 2 for
     * right. Each flag is cleared before its send, so a second call sends nothing. cancelPending
     * is left untouched.
     */
    public final void releasePending(GamingRuntime sink, int modFlags, int action, MotionEvent event) {
        if (this.leftPending) {
            this.leftPending = false;
            sink.sendMessage(101, 0, 1, modFlags,
                    action, StringUtils.getMotionButtons(event));
        }
        if (this.middlePending) {
            this.middlePending = false;
            sink.sendMessage(101, 1, 1, modFlags,
                    action, StringUtils.getMotionButtons(event));
        }
        if (this.rightPending) {
            this.rightPending = false;
            sink.sendMessage(101, 2, 1, modFlags, action,
                    StringUtils.getMotionButtons(event));
        }

    }

    public KeyAndTouchTracker() {
        this.tracker = new CursorOverlayController();
    }
}
