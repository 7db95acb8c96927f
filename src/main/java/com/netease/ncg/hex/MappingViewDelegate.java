package com.netease.ncg.hex;

import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;

import com.netease.android.cloudgame.gaming.net.KeyMappingItem;

/**
 * A key view that can act on half of the screen: the half-screen overlay hands it the touches of
 * its half.
 */
public interface MappingViewDelegate {
    KeyMappingItem get();

    @NonNull
    View getView();

    /** A touch of the half-screen overlay, in this view's coordinates. */
    void dispatchHalfScreenTouch(MotionEvent event);
}
