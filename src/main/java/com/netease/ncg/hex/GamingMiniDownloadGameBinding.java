/*
 * Keeps the views of the mini download panel as typed fields. The panel has two parallel entries,
 * each a ConstraintLayout with an image, two texts and a button. It also has a top text, a close
 * row made of a LinearLayout with its text, and a separate ConstraintLayout field. The constructor
 * stores the fifteen views as passed, and getRoot returns the FrameLayout root.
 */
package com.netease.ncg.hex;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;


/**
 * Binding for the mini download panel (gaming_mini_download_game): a left entry for the
 * configured package, a right entry for the download page, and the close row.
 */
public final class GamingMiniDownloadGameBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;
    @NonNull
    public final ConstraintLayout constraintLayout;
    /**
     * The left button is an AppCompatButton while the right one is a plain Button, so code shared
     * between the two sides can rely only on Button members.
     */
    @NonNull
    public final AppCompatButton gamingMiniDownloadGameLeftBtn;
    @NonNull
    public final ImageView gamingMiniDownloadGameLeftImageView;
    /**
     * This container of the left entry is kept apart from its children, so a caller can act on the
     * whole entry at once, such as changing its visibility.
     */
    @NonNull
    public final ConstraintLayout gamingMiniDownloadGameLeftLayout;
    @NonNull
    public final TextView gamingMiniDownloadGameLeftText1;
    @NonNull
    public final TextView gamingMiniDownloadGameLeftText2;
    /**
     * The close row is a LinearLayout, and its label is a separate TextView field.
     */
    @NonNull
    public final LinearLayout gamingMiniDownloadGameQuit;
    @NonNull
    public final TextView gamingMiniDownloadGameQuitText;
    @NonNull
    public final Button gamingMiniDownloadGameRightBtn;
    @NonNull
    public final ImageView gamingMiniDownloadGameRightImageView;
    @NonNull
    public final ConstraintLayout gamingMiniDownloadGameRightLayout;
    @NonNull
    public final TextView gamingMiniDownloadGameRightText1;
    @NonNull
    public final TextView gamingMiniDownloadGameRightText2;
    @NonNull
    public final TextView gamingMiniDownloadGameTopText;

    /**
     * Takes the fifteen views in field order: the left-side views come before the close row and
     * the right-side views. Swapping two arguments of the same type, such as the texts, still
     * compiles but binds the wrong views.
     */
    public GamingMiniDownloadGameBinding(@NonNull FrameLayout rootView, @NonNull ConstraintLayout constraintLayout, @NonNull AppCompatButton gamingMiniDownloadGameLeftBtn, @NonNull ImageView gamingMiniDownloadGameLeftImageView, @NonNull ConstraintLayout gamingMiniDownloadGameLeftLayout, @NonNull TextView gamingMiniDownloadGameLeftText1, @NonNull TextView gamingMiniDownloadGameLeftText2, @NonNull LinearLayout gamingMiniDownloadGameQuit, @NonNull TextView gamingMiniDownloadGameQuitText, @NonNull Button gamingMiniDownloadGameRightBtn, @NonNull ImageView gamingMiniDownloadGameRightImageView, @NonNull ConstraintLayout gamingMiniDownloadGameRightLayout, @NonNull TextView gamingMiniDownloadGameRightText1, @NonNull TextView gamingMiniDownloadGameRightText2, @NonNull TextView gamingMiniDownloadGameTopText) {
        this.rootView = rootView;
        this.constraintLayout = constraintLayout;
        this.gamingMiniDownloadGameLeftBtn = gamingMiniDownloadGameLeftBtn;
        this.gamingMiniDownloadGameLeftImageView = gamingMiniDownloadGameLeftImageView;
        this.gamingMiniDownloadGameLeftLayout = gamingMiniDownloadGameLeftLayout;
        this.gamingMiniDownloadGameLeftText1 = gamingMiniDownloadGameLeftText1;
        this.gamingMiniDownloadGameLeftText2 = gamingMiniDownloadGameLeftText2;
        this.gamingMiniDownloadGameQuit = gamingMiniDownloadGameQuit;
        this.gamingMiniDownloadGameQuitText = gamingMiniDownloadGameQuitText;
        this.gamingMiniDownloadGameRightBtn = gamingMiniDownloadGameRightBtn;
        this.gamingMiniDownloadGameRightImageView = gamingMiniDownloadGameRightImageView;
        this.gamingMiniDownloadGameRightLayout = gamingMiniDownloadGameRightLayout;
        this.gamingMiniDownloadGameRightText1 = gamingMiniDownloadGameRightText1;
        this.gamingMiniDownloadGameRightText2 = gamingMiniDownloadGameRightText2;
        this.gamingMiniDownloadGameTopText = gamingMiniDownloadGameTopText;
    }

    /**
     * Returns the FrameLayout root, narrowing the plain View return type of ViewBinding.
     */
    @Override
    @NonNull
    public FrameLayout getRoot() {
        return this.rootView;
    }
}
