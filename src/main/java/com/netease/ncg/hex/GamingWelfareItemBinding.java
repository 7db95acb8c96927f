/*
 * Holds the already-found views of one gift row so callers can reach them directly. The
 * constructor stores each view as given, and getRoot returns the rounded layout that contains
 * them.
 */
package com.netease.ncg.hex;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.netease.android.cloudgame.commonui.view.RoundCornerButton;
import com.netease.android.cloudgame.commonui.view.RoundCornerConstraintLayout;

/**
 * Binding for one gift row (gaming_welfare_item).
 */
public final class GamingWelfareItemBinding implements ViewBinding {
    @NonNull
    private final RoundCornerConstraintLayout rootView;
    @NonNull
    public final RoundCornerButton gamingGiftActionBtn;
    @NonNull
    public final TextView gamingGiftContentInfo;
    @NonNull
    public final View gamingGiftDivider;
    @NonNull
    public final RoundCornerButton gamingGiftExtraInfo;
    @NonNull
    public final ImageView gamingGiftIv;
    @NonNull
    public final TextView gamingGiftName;

    public GamingWelfareItemBinding(@NonNull RoundCornerConstraintLayout rootView, @NonNull RoundCornerButton gamingGiftActionBtn, @NonNull TextView gamingGiftContentInfo, @NonNull View gamingGiftDivider, @NonNull RoundCornerButton gamingGiftExtraInfo, @NonNull ImageView gamingGiftIv, @NonNull TextView gamingGiftName) {
        this.rootView = rootView;
        this.gamingGiftActionBtn = gamingGiftActionBtn;
        this.gamingGiftContentInfo = gamingGiftContentInfo;
        this.gamingGiftDivider = gamingGiftDivider;
        this.gamingGiftExtraInfo = gamingGiftExtraInfo;
        this.gamingGiftIv = gamingGiftIv;
        this.gamingGiftName = gamingGiftName;
    }

    /**
     * Returns the RoundCornerConstraintLayout type rather than ViewBinding's plain View, so
     * callers need no cast to use the rounded layout.
     */
    @Override
    @NonNull
    public RoundCornerConstraintLayout getRoot() {
        return this.rootView;
    }
}
