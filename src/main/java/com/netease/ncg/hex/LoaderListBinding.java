/*
 * Holds the views of a list screen, which are a ConstraintLayout root containing a LoaderLayout
 * and a RecyclerView, for view-binding style access. getRoot returns the root so that the caller
 * can attach it.
 */
package com.netease.ncg.hex;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.netease.android.cloudgame.commonui.view.LoaderLayout;

public final class LoaderListBinding implements ViewBinding {

    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final LoaderLayout loaderLayout;

    @NonNull
    public final RecyclerView recyclerView;

    /**
     * Only stores the three views and does no lookup or inflation, so the caller passes views
     * already found in the same hierarchy.
     */
    public LoaderListBinding(@NonNull ConstraintLayout rootLayout, @NonNull LoaderLayout loaderLayout, @NonNull RecyclerView recyclerView) {
        this.rootView = rootLayout;
        this.loaderLayout = loaderLayout;
        this.recyclerView = recyclerView;
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public View getRoot() {
        return this.rootView;
    }
}
