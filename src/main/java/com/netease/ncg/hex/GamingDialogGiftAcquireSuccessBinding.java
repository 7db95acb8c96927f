/*
 * Keeps the views of the gift-claimed dialog as typed fields: the gift icon, its content, use and
 * exchange-code texts, the action button and the close icon. The constructor stores the root and
 * six children as passed, and getRoot returns the root with its RoundCornerConstraintLayout type.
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
 * Binding for the gift-claimed dialog (gaming_dialog_gift_acquire_success).
 */
public final class GamingDialogGiftAcquireSuccessBinding implements ViewBinding {
    @NonNull
    private final RoundCornerConstraintLayout rootView;
    @NonNull
    public final TextView gamingExchangeCodeInfo;
    @NonNull
    public final RoundCornerButton gamingGiftActionBtn;
    @NonNull
    public final ImageView gamingGiftCloseBtn;
    @NonNull
    public final TextView gamingGiftContentInfo;
    @NonNull
    public final ImageView gamingGiftIcon;
    @NonNull
    public final TextView gamingGiftUseInfo;

    public GamingDialogGiftAcquireSuccessBinding(@NonNull RoundCornerConstraintLayout rootView, @NonNull TextView gamingExchangeCodeInfo, @NonNull RoundCornerButton gamingGiftActionBtn, @NonNull ImageView gamingGiftCloseBtn, @NonNull TextView gamingGiftContentInfo, @NonNull ImageView gamingGiftIcon, @NonNull TextView gamingGiftUseInfo) {
        this.rootView = rootView;
        this.gamingExchangeCodeInfo = gamingExchangeCodeInfo;
        this.gamingGiftActionBtn = gamingGiftActionBtn;
        this.gamingGiftCloseBtn = gamingGiftCloseBtn;
        this.gamingGiftContentInfo = gamingGiftContentInfo;
        this.gamingGiftIcon = gamingGiftIcon;
        this.gamingGiftUseInfo = gamingGiftUseInfo;
    }

    @Override
    @NonNull
    public RoundCornerConstraintLayout getRoot() {
        return this.rootView;
    }
}
