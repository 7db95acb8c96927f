/*
 * Holds the six views of a progress dialog layout: the root LinearLayout, title and status text, a
 * progress bar, and confirm and cancel buttons. getRoot returns the root, and the constructor only
 * stores the references it is given.
 */
package com.netease.ncg.hex;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ProgressDialogBinding implements ViewBinding {
    @NonNull
    public final Button cancelButton;
    @NonNull
    public final Button confirmButton;
    @NonNull
    public final ProgressBar progressBar;
    @NonNull
    public final LinearLayout root;
    @NonNull
    public final TextView statusText;
    @NonNull
    public final TextView titleText;

    @Override
    @NonNull
    public View getRoot() {
        return this.root;
    }

    /**
     * Argument order differs from the field order: root, title, confirm, progress bar, status,
     * cancel.
     */
    public ProgressDialogBinding(@NonNull LinearLayout root, @NonNull TextView titleText, @NonNull Button confirmButton, @NonNull ProgressBar progressBar, @NonNull TextView statusText, @NonNull Button cancelButton) {
        this.root = root;
        this.titleText = titleText;
        this.confirmButton = confirmButton;
        this.progressBar = progressBar;
        this.statusText = statusText;
        this.cancelButton = cancelButton;
    }

}
