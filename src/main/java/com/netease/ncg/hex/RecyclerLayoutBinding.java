/*
 * View binding that holds a layout's root ConstraintLayout together with its recycler view, image
 * view and loader child views; getRoot returns the root.
 */
package com.netease.ncg.hex;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.netease.android.cloudgame.commonui.view.LoaderLayout;

public final class RecyclerLayoutBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final ImageView imageView;

    @NonNull
    public final LoaderLayout loaderLayout;

    @NonNull
    @Override
    public View getRoot() {
        return this.rootView;
    }

    /**
     * The TextView argument is accepted but not stored, so callers cannot reach that view through
     * this binding.
     */
    public RecyclerLayoutBinding(@NonNull ConstraintLayout rootView,
                                @NonNull RecyclerView recyclerView, @NonNull ImageView imageView,
                                @NonNull LoaderLayout loaderLayout, @NonNull TextView textView) {
        this.rootView = rootView;
        this.recyclerView = recyclerView;
        this.imageView = imageView;
        this.loaderLayout = loaderLayout;
    }
}
