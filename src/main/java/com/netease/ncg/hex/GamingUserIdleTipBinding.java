/*
 * Keeps the idle tip's FrameLayout root and its TextView as typed fields, set once by the
 * constructor. getRoot returns the root.
 */
package com.netease.ncg.hex;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;


/**
 * Binding for the idle tip (gaming_user_idle_tip).
 */
public final class GamingUserIdleTipBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;
    @NonNull
    public final TextView tvGamingUserIdleTip;

    /**
     * Both views are stored as passed, and the final fields are never reassigned.
     */
    public GamingUserIdleTipBinding(@NonNull FrameLayout rootView, @NonNull TextView tvGamingUserIdleTip) {
        this.rootView = rootView;
        this.tvGamingUserIdleTip = tvGamingUserIdleTip;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return this.rootView;
    }
}
