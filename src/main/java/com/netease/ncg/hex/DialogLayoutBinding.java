/*
 * Wraps a ConstraintLayout as a ViewBinding. getRoot returns the layout passed to the constructor,
 * and callers get the root view through that method.
 */
package com.netease.ncg.hex;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class DialogLayoutBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    public DialogLayoutBinding(@NonNull ConstraintLayout root, @NonNull FrameLayout contentLayout) {
        this.root = root;
    }

    @Override
    @NonNull
    public View getRoot() {
        return this.root;
    }
}
