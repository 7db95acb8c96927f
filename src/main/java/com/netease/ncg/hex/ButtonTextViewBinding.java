/*
 * View binding for a layout whose root LinearLayout holds an AutoFontButton and a TextView. It
 * stores the three views it is given and returns the root from getRoot.
 */
package com.netease.ncg.hex;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.netease.android.cloudgame.commonui.view.AutoFontButton;

public final class ButtonTextViewBinding implements ViewBinding {

    @androidx.annotation.NonNull
    public final LinearLayout root;

    @androidx.annotation.NonNull
    public final AutoFontButton button;

    @androidx.annotation.NonNull
    public final TextView textView;

    /**
     * Takes views that are already inflated; no lookup or inflation happens here.
     */
    public ButtonTextViewBinding(
            @androidx.annotation.NonNull LinearLayout root,
            @androidx.annotation.NonNull AutoFontButton button,
            @androidx.annotation.NonNull TextView textView
    ) {
        this.root = root;
        this.button = button;
        this.textView = textView;
    }

    @Override
    @androidx.annotation.NonNull
    public View getRoot() {
        return root;
    }
}
