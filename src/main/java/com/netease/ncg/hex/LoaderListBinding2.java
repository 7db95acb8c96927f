/*
 * View binding whose ConstraintLayout root contains a LoaderLayout and a RecyclerView, with
 * getRoot returning the constraint layout. The constructor only stores the three views, and
 * callers must pass all of them non-null.
 */
package com.netease.ncg.hex;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.netease.android.cloudgame.commonui.view.LoaderLayout;

public final class LoaderListBinding2 implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final LoaderLayout loader;

    @NonNull
    public final RecyclerView list;

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    public LoaderListBinding2(
            @NonNull ConstraintLayout rootView,
            @NonNull LoaderLayout loader,
            @NonNull RecyclerView list) {
        this.rootView = rootView;
        this.loader = loader;
        this.list = list;
    }
}
