/*
 * View binding that returns the ConstraintLayout given at construction as its root view.
 */
package com.netease.ncg.hex;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ViewBindingHolder implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @Override
    @NonNull
    public View getRoot() {
        return this.rootView;
    }

    public ViewBindingHolder(@NonNull ConstraintLayout constraintLayout, @NonNull FrameLayout frameLayout) {
        this.rootView = constraintLayout;
    }
}
