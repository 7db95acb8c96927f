/*
 * Holds the views of a popup layout so callers reach them through typed fields; getRoot returns
 * rootLayout as the binding's root.
 */
package com.netease.ncg.hex;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class PopupBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootLayout;

    @NonNull
    public final Button confirmButton;

    @NonNull
    public final LinearLayout contentLayout;

    @NonNull
    public final ImageView iconView;

    @NonNull
    public final TextView titleText;

    @Override
    @NonNull
    public View getRoot() {
        return this.rootLayout;
    }

    /**
     * The second argument is stored in contentLayout. Arguments come in a different order from the
     * fields: root, content, button, icon, title.
     */
    public PopupBinding(@NonNull LinearLayout rootLayout, @NonNull LinearLayout linearLayoutm, @NonNull Button confirmButton, @NonNull ImageView iconView, @NonNull TextView titleText) {
        this.rootLayout = rootLayout;
        this.contentLayout = linearLayoutm;
        this.confirmButton = confirmButton;
        this.iconView = iconView;
        this.titleText = titleText;
    }

}
