/*
 * Holds the views of one pay-type row as typed final fields, filled once through the constructor,
 * with the ConstraintLayout root returned by getRoot.
 */
package com.netease.ncg.hex;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.netease.android.cloudgame.commonui.view.RoundCornerImageView;

/**
 * Binding for a pay-type row (pay_type_item): background picture, mask, icon and name.
 */
public final class ImageItemBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;
    @NonNull
    public final View mask;
    @NonNull
    public final RoundCornerImageView thumbnail;
    @NonNull
    public final ImageView badge;
    @NonNull
    public final TextView title;

    /**
     * Every view is passed in already found; the constructor does no lookup or null check of its
     * own.
     */
    public ImageItemBinding(@NonNull ConstraintLayout rootView, @NonNull View mask, @NonNull RoundCornerImageView thumbnail, @NonNull ImageView badge, @NonNull TextView title) {
        this.rootView = rootView;
        this.mask = mask;
        this.thumbnail = thumbnail;
        this.badge = badge;
        this.title = title;
    }

    /**
     * Returns the ConstraintLayout type rather than View, so callers can use layout-specific
     * methods without a cast.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }
}
