/*
 * Groups the root, the loader and the list of the obtained-time layout as typed fields. It has no
 * inflate or bind, so whoever creates it passes already-found views to the constructor.
 */
package com.netease.ncg.hex;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.netease.android.cloudgame.commonui.view.LoaderLayout;

/**
 * Binding for the obtained-time list page (mini_user_info_time_obtain).
 */
public final class MiniUserInfoTimeObtainBinding implements ViewBinding {
    /**
     * Public here, and also returned by getRoot.
     */
    @NonNull
    public final ConstraintLayout rootView;
    @NonNull
    public final LoaderLayout loader;
    @NonNull
    public final RecyclerView list;

    public MiniUserInfoTimeObtainBinding(@NonNull ConstraintLayout rootView, @NonNull LoaderLayout loader, @NonNull RecyclerView list) {
        this.rootView = rootView;
        this.loader = loader;
        this.list = list;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }
}
