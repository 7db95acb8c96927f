/*
 * Holds the views of a dialog layout so callers reach them through fields instead of lookups. The
 * layout has a constraint-layout root, title, message and hint texts, and primary and secondary
 * buttons. The constructor only stores the given views, and getRoot returns the root layout passed
 * in.
 */
package com.netease.ncg.hex;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class DialogLayoutBinding2 implements ViewBinding {

    @NonNull
    public final Button primaryButton;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView messageText;
    @NonNull
    public final TextView hintText;
    @NonNull
    public final Button secondaryButton;
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    @Override
    public View getRoot() {
        return root;
    }

    /**
     * Every argument is marked non-null and stored as given; nothing here inflates or checks the
     * views.
     */
    public DialogLayoutBinding2(@NonNull ConstraintLayout root, @NonNull Button primaryButton,
                                 @NonNull TextView titleText, @NonNull TextView messageText,
                                 @NonNull TextView hintText, @NonNull Button secondaryButton) {
        this.root = root;
        this.primaryButton = primaryButton;
        this.titleText = titleText;
        this.messageText = messageText;
        this.hintText = hintText;
        this.secondaryButton = secondaryButton;
    }

}
