/*
 * Holds the quick-launch screen's root and nine child views as final fields, all set once by the
 * constructor. Building the binding takes views that have already been looked up; it does no
 * lookups of its own. getRoot returns the root exactly as it was passed in.
 */
package com.netease.ncg.hex;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;


/**
 * Binding for the quick-launch screen (mini_quick_layout), merged into the launch view: the
 * background image (bg), the disclaimers, the start progress panel and the login button.
 */
public final class MiniQuickLaunchBinding implements ViewBinding {
    /**
     * Typed as a plain View, so any root view is accepted and no cast is made.
     */
    @NonNull
    private final View rootView;
    @NonNull
    public final TextView bottomDisclaimerText;
    @NonNull
    public final ImageView bg;
    @NonNull
    public final LinearLayout miniGameStart;
    @NonNull
    public final FrameLayout miniGoLogin;
    @NonNull
    public final TextView miniGoLoginText;
    @NonNull
    public final TextView miniStartDesc;
    @NonNull
    public final ProgressBar miniStartProgress;
    @NonNull
    public final TextView miniVersion;
    @NonNull
    public final TextView topDisclaimerText;

    public MiniQuickLaunchBinding(@NonNull View rootView, @NonNull TextView bottomDisclaimerText, @NonNull ImageView bg, @NonNull LinearLayout miniGameStart, @NonNull FrameLayout miniGoLogin, @NonNull TextView miniGoLoginText, @NonNull TextView miniStartDesc, @NonNull ProgressBar miniStartProgress, @NonNull TextView miniVersion, @NonNull TextView topDisclaimerText) {
        this.rootView = rootView;
        this.bottomDisclaimerText = bottomDisclaimerText;
        this.bg = bg;
        this.miniGameStart = miniGameStart;
        this.miniGoLogin = miniGoLogin;
        this.miniGoLoginText = miniGoLoginText;
        this.miniStartDesc = miniStartDesc;
        this.miniStartProgress = miniStartProgress;
        this.miniVersion = miniVersion;
        this.topDisclaimerText = topDisclaimerText;
    }

    @Override
    @NonNull
    public View getRoot() {
        // Returns the very view handed to the constructor.
        return this.rootView;
    }
}
