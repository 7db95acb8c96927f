/*
 * Holds direct references to the twelve views of one recharge product item, so callers can set
 * text, images and visibility without looking views up. The constructor only stores the views it
 * is given, and getRoot returns the outermost layout for the parent to attach.
 */
package com.netease.ncg.hex;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.netease.android.cloudgame.commonui.view.AutoFontTextView;
import com.netease.android.cloudgame.commonui.view.RoundCornerImageView;

/**
 * Binding for one recharge product (pay_mobile_game_recharge_item). The root ConstraintLayout
 * also serves as the content container that shows the selected state.
 */
public final class PayMobileGameRechargeItemBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;
    @NonNull
    public final ConstraintLayout contentContainer;
    @NonNull
    public final View maskView;
    /**
     * A Guideline is never drawn; it only gives the other views of the layout a line to constrain
     * to.
     */
    @NonNull
    public final Guideline nameBottomGl;
    @NonNull
    public final TextView nameTv;
    /**
     * A ConstraintLayout Group applies its own visibility to every view it references, so one call
     * shows or hides them all together.
     */
    @NonNull
    public final Group noPicGroup;
    @NonNull
    public final AutoFontTextView oriPriceTv;
    @NonNull
    public final RoundCornerImageView picIv;
    @NonNull
    public final LinearLayout priceLayout;
    @NonNull
    public final AutoFontTextView priceTv;
    @NonNull
    public final TextView promptTv;
    @NonNull
    public final AutoFontTextView timeTv;

    /**
     * These annotations are lint hints only, and nothing here checks for null, so a null view
     * fails later, where a caller uses the field.
     */
    public PayMobileGameRechargeItemBinding(@NonNull ConstraintLayout root, @NonNull ConstraintLayout contentContainer, @NonNull View maskView, @NonNull Guideline nameBottomGl, @NonNull TextView nameTv, @NonNull Group noPicGroup, @NonNull AutoFontTextView oriPriceTv, @NonNull RoundCornerImageView picIv, @NonNull LinearLayout priceLayout, @NonNull AutoFontTextView priceTv, @NonNull TextView promptTv, @NonNull AutoFontTextView timeTv) {
        this.root = root;
        this.contentContainer = contentContainer;
        this.maskView = maskView;
        this.nameBottomGl = nameBottomGl;
        this.nameTv = nameTv;
        this.noPicGroup = noPicGroup;
        this.oriPriceTv = oriPriceTv;
        this.picIv = picIv;
        this.priceLayout = priceLayout;
        this.priceTv = priceTv;
        this.promptTv = promptTv;
        this.timeTv = timeTv;
    }

    /**
     * ViewBinding's entry point: the view that the caller attaches or returns from its own view
     * creation.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return this.root;
    }
}
