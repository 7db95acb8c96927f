/*
 * View binding for a frame layout that wraps a single message text view; getRoot returns the
 * frame, so callers attach the whole container rather than the text view alone.
 */
package com.netease.ncg.hex;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ContainerTextBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;
    /**
     * Message text view inside rootView, set once by the constructor.
     */
    @NonNull
    public final TextView tvMessage;

    public ContainerTextBinding(@NonNull FrameLayout rootView2, @NonNull TextView tvMessage2) {
        this.rootView = rootView2;
        this.tvMessage = tvMessage2;
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public View getRoot() {
        return this.rootView;
    }
}
