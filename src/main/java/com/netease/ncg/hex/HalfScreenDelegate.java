package com.netease.ncg.hex;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;

/**
 * The half-screen overlays of a key layout.
 */
public class HalfScreenDelegate extends HalfScreenControlManager {

    public HalfScreenDelegate(@NonNull FrameLayout viewGroup) {
        super(viewGroup);
    }

    /** Redraws the overlays for the current edit mode and selection. */
    public void update() {
        invalidateOverlays();
    }
}
