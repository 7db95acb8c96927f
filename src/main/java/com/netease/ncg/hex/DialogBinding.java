/*
 * View binding for a dialog layout that holds each child view as a field, so callers need no id
 * lookups. getRoot returns the outer RelativeLayout. Every field is assigned once in the
 * constructor.
 */
package com.netease.ncg.hex;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.netease.android.cloudgame.commonui.view.RoundCornerLinearLayout;

public final class DialogBinding implements androidx.viewbinding.ViewBinding {
    /**
     * The same view returned by getRoot, which a host attaches as the dialog's content.
     */
    @NonNull public final RelativeLayout root;
    @NonNull public final EditText input;
    @NonNull public final TextView title;
    @NonNull public final Button confirmButton;
    @NonNull public final TextView message;
    @NonNull public final RelativeLayout dialogLayout;
    @NonNull public final Button cancelButton;
    @NonNull public final TextView subtitle;
    @NonNull public final RoundCornerLinearLayout container;
    @NonNull public final TextView gainTimeTip;

    /**
     * Arguments in the order the hang-up panel passes them: the error text is the message, the
     * gain-time tip text follows the gain-time button, and the last view is the title.
     */
    public DialogBinding(@NonNull RelativeLayout rootView,
            @NonNull EditText input, @NonNull TextView message, @NonNull Button confirmButton, @NonNull TextView gainTimeTip,
            @NonNull RoundCornerLinearLayout container, @NonNull RelativeLayout dialogLayout,
            @NonNull Button cancelButton, @NonNull TextView subtitle, @NonNull TextView title) {
        this.root = rootView;
        this.input = input;
        // The constructor's argument order differs from the field order: message is third,
        // gainTimeTip fifth and title last. Swapping two TextView or Button arguments still
        // compiles but binds the wrong views.
        this.title = title;
        this.confirmButton = confirmButton;
        this.message = message;
        this.dialogLayout = dialogLayout;
        this.cancelButton = cancelButton;
        this.subtitle = subtitle;
        this.container = container;
        this.gainTimeTip = gainTimeTip;
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public View getRoot() {
        return root;
    }
}
