/*
 * Keeps the views of the feedback form as typed fields. These are two counted text inputs, the
 * question-type and photo lists, the upload-photo image, a button, the history text with its red
 * marker, a loader layout, the back button, the title, a portrait gap and noneUseId1. The
 * constructor stores the root and thirteen children as passed, and getRoot returns the root.
 */
package com.netease.ncg.hex;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.netease.android.cloudgame.commonui.view.CountPromptEditText;
import com.netease.android.cloudgame.commonui.view.LoaderLayout;
import com.netease.android.cloudgame.gaming.view.HideKeyBoardConstraintLayout;

/**
 * Binding for the feedback form (gaming_mobile_faq).
 */
public final class GamingMobileFaqBinding implements ViewBinding {
    /**
     * Typed as HideKeyBoardConstraintLayout, so getRoot exposes that class's own members to
     * callers without a cast.
     */
    @NonNull
    private final HideKeyBoardConstraintLayout rootView;
    @NonNull
    public final TextView gamingFeedbackHistory;
    /**
     * This is a plain View, like gamingMobileFaqPortraitGap, so the binding gives no widget type
     * to rely on for these two.
     */
    @NonNull
    public final View gamingFeedbackHistoryRed;
    @NonNull
    public final ImageView gamingMobileFaqBack;
    @NonNull
    public final Button gamingMobileFaqBtn;
    /**
     * The two CountPromptEditText inputs are told apart only by the 1 and 2 suffix. The
     * constructor takes them in that order.
     */
    @NonNull
    public final CountPromptEditText gamingMobileFaqEdit1;
    @NonNull
    public final CountPromptEditText gamingMobileFaqEdit2;
    @NonNull
    public final LoaderLayout gamingMobileFaqLoaderLayout;
    @NonNull
    public final View gamingMobileFaqPortraitGap;
    /**
     * There are two RecyclerViews: photos come before question types, both in the fields and in
     * the constructor arguments.
     */
    @NonNull
    public final RecyclerView gamingMobileFaqRvPhotos;
    @NonNull
    public final RecyclerView gamingMobileFaqRvQuestionType;
    @NonNull
    public final ImageView gamingMobileFaqUploadPhoto;
    @NonNull
    public final ConstraintLayout noneUseId1;
    @NonNull
    public final TextView titleTv;

    public GamingMobileFaqBinding(@NonNull HideKeyBoardConstraintLayout rootView, @NonNull TextView gamingFeedbackHistory, @NonNull View gamingFeedbackHistoryRed, @NonNull ImageView gamingMobileFaqBack, @NonNull Button gamingMobileFaqBtn, @NonNull CountPromptEditText gamingMobileFaqEdit1, @NonNull CountPromptEditText gamingMobileFaqEdit2, @NonNull LoaderLayout gamingMobileFaqLoaderLayout, @NonNull View gamingMobileFaqPortraitGap, @NonNull RecyclerView gamingMobileFaqRvPhotos, @NonNull RecyclerView gamingMobileFaqRvQuestionType, @NonNull ImageView gamingMobileFaqUploadPhoto, @NonNull ConstraintLayout noneUseId1, @NonNull TextView titleTv) {
        this.rootView = rootView;
        this.gamingFeedbackHistory = gamingFeedbackHistory;
        this.gamingFeedbackHistoryRed = gamingFeedbackHistoryRed;
        this.gamingMobileFaqBack = gamingMobileFaqBack;
        this.gamingMobileFaqBtn = gamingMobileFaqBtn;
        this.gamingMobileFaqEdit1 = gamingMobileFaqEdit1;
        this.gamingMobileFaqEdit2 = gamingMobileFaqEdit2;
        this.gamingMobileFaqLoaderLayout = gamingMobileFaqLoaderLayout;
        this.gamingMobileFaqPortraitGap = gamingMobileFaqPortraitGap;
        this.gamingMobileFaqRvPhotos = gamingMobileFaqRvPhotos;
        this.gamingMobileFaqRvQuestionType = gamingMobileFaqRvQuestionType;
        this.gamingMobileFaqUploadPhoto = gamingMobileFaqUploadPhoto;
        this.noneUseId1 = noneUseId1;
        this.titleTv = titleTv;
    }

    @Override
    @NonNull
    public HideKeyBoardConstraintLayout getRoot() {
        return this.rootView;
    }
}
