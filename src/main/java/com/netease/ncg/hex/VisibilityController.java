package com.netease.ncg.hex;

import android.view.MotionEvent;

import androidx.annotation.Nullable;

/**
 * Hides the floating controls while the player touches the game and shows them again after a
 * pause (DefaultInputEventSink).
 */
public interface VisibilityController extends InputMonitor {
    /** A touch on the game; up tells whether a child view took it. */
    void handleTouch(@Nullable MotionEvent ev, boolean up);

    /** Any other input: hide at once. */
    void hideNow();
}
