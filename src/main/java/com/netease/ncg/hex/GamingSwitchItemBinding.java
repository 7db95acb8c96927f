/*
 * View-binding holder for a gaming switch row. It keeps non-null references to the root
 * ConstraintLayout and four inner views: the container LinearLayout, the switch FrameLayout, the
 * icon and the label. Code can then reach them without looking views up by id. The constructor
 * also receives a SwitchButton and a label FrameLayout, but it does not keep them in fields.
 */
package com.netease.ncg.hex;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.netease.android.cloudgame.commonui.view.SwitchButton;

public final class GamingSwitchItemBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final LinearLayout containerLayout;

    @NonNull
    public final FrameLayout switchContainer;

    @NonNull
    public final ImageView switchIcon;

    @NonNull
    public final TextView switchLabel;

    public GamingSwitchItemBinding(@NonNull ConstraintLayout rootView,
        @NonNull LinearLayout containerLayout, @NonNull SwitchButton switchButton,
        @NonNull FrameLayout switchContainer, @NonNull ImageView switchIcon,
        @NonNull FrameLayout switchLabelContainer, @NonNull TextView switchLabel) {
        this.rootView = rootView;
        this.containerLayout = containerLayout;
        this.switchContainer = switchContainer;
        this.switchIcon = switchIcon;
        this.switchLabel = switchLabel;
    }

    @Override
    @NonNull
    public View getRoot() {
        // The ConstraintLayout returned here is the view that ViewBinding users attach to a
        // hierarchy.
        return rootView;
    }

}
