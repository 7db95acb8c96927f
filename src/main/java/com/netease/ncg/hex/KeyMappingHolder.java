/*
 * Contract for an object that supplies a View, accepts MotionEvents and exposes its KeyMappingItem
 * through get.
 */
package com.netease.ncg.hex;

import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;

import com.netease.android.cloudgame.gaming.net.KeyMappingItem;

public interface KeyMappingHolder {
    void dispatchTouchEvent(MotionEvent event);

    @NonNull
    View getView();

    KeyMappingItem get();
}
