/*
 * View binding that holds a FrameLayout root and the RecyclerView inside it, with getRoot
 * returning the frame.
 */
package com.netease.ncg.hex;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

public final class FrameListBinding implements ViewBinding {
    @NonNull
    public final FrameLayout frameRoot;

    @NonNull
    public final RecyclerView list;

    @Override
    @NonNull
    public View getRoot() {
        return frameRoot;
    }

    /**
     * Only stores the two views, so the caller must have them already inflated and must pass both
     * non-null.
     */
    public FrameListBinding(
            @NonNull FrameLayout frameRoot,
            @NonNull RecyclerView list) {
        this.frameRoot = frameRoot;
        this.list = list;
    }
}
