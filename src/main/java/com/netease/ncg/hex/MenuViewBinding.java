/*
 * View binding for a menu layout whose root is a ConstraintLayout. It holds a frame container, an
 * icon, a title and a scroll view, and getRoot returns the root.
 */
package com.netease.ncg.hex;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.netease.android.cloudgame.commonui.view.AutoFontTextView;

public final class MenuViewBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final FrameLayout frameContainer;

    @NonNull
    public final ImageView iconView;

    @NonNull
    public final TextView titleView;

    @NonNull
    public final ScrollView scrollView;

    /**
     * All views come from the caller, which must pass non-null views. The root passed here is what
     * getRoot returns.
     */
    public MenuViewBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout frameContainer, @NonNull ImageView iconView, @NonNull TextView titleView, @NonNull ScrollView scrollView, @NonNull AutoFontTextView textView) {
        this.rootView = rootView;
        this.frameContainer = frameContainer;
        this.iconView = iconView;
        this.titleView = titleView;
        this.scrollView = scrollView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return this.rootView;
    }
}
