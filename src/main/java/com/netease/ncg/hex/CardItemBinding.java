/*
 * Holds direct references to the views of one card item layout, so callers can reach the title,
 * icon, cover image and the two side containers without looking them up by id. The constructor
 * only stores the references it is handed, so whoever builds the binding must pass views taken
 * from the same inflated layout.
 */
package com.netease.ncg.hex;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.netease.android.cloudgame.commonui.view.RoundCornerImageView;

public final class CardItemBinding implements ViewBinding {

    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final TextView titleView;

    @NonNull
    public final ImageView iconView;

    @NonNull
    public final RoundCornerImageView coverImage;

    @NonNull
    public final LinearLayout leftContainer;

    @NonNull
    public final LinearLayout rightContainer;

    public CardItemBinding(
            @NonNull ConstraintLayout rootLayout,
            @NonNull TextView titleView,
            @NonNull ImageView iconView,
            @NonNull RoundCornerImageView coverImage,
            @NonNull LinearLayout leftContainer,
            @NonNull LinearLayout rightContainer,
            @NonNull ProgressBar progress) {
        this.rootLayout = rootLayout;
        this.titleView = titleView;
        this.iconView = iconView;
        this.coverImage = coverImage;
        this.leftContainer = leftContainer;
        this.rightContainer = rightContainer;
    }

    @Override
    @NonNull
    public final View getRoot() {
        // The ConstraintLayout passed in as rootLayout is what ViewBinding users attach or return,
        // so it must be the top of the card's view tree.
        return rootLayout;
    }
}
