/*
 * Keeps the views of the full-speed download dialog as typed fields, so callers reach the title,
 * content text, progress bar with its text and the two exit controls without looking each one up.
 * The constructor stores the root and six children exactly as passed, and getRoot returns that
 * root.
 */
package com.netease.ncg.hex;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;


/**
 * Binding for the full-speed download dialog (gaming_dialog_full_speed_network_download).
 */
public final class GamingDialogFullSpeedNetworkDownloadBinding implements ViewBinding {
    /**
     * Private, unlike the child views. Callers get the root only through getRoot, which returns it
     * as a ConstraintLayout instead of the plain View of the ViewBinding interface.
     */
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final TextView contentTv;
    @NonNull
    public final Button exitFullSpeedDownloadBtn1;
    @NonNull
    public final ImageView exitFullSpeedDownloadBtn2;
    @NonNull
    public final ProgressBar progressBar;
    @NonNull
    public final TextView progressTv;
    @NonNull
    public final TextView titleTv;

    public GamingDialogFullSpeedNetworkDownloadBinding(@NonNull ConstraintLayout rootView, @NonNull TextView contentTv, @NonNull Button exitFullSpeedDownloadBtn1, @NonNull ImageView exitFullSpeedDownloadBtn2, @NonNull ProgressBar progressBar, @NonNull TextView progressTv, @NonNull TextView titleTv) {
        this.rootView = rootView;
        this.contentTv = contentTv;
        this.exitFullSpeedDownloadBtn1 = exitFullSpeedDownloadBtn1;
        this.exitFullSpeedDownloadBtn2 = exitFullSpeedDownloadBtn2;
        this.progressBar = progressBar;
        this.progressTv = progressTv;
        this.titleTv = titleTv;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }
}
