/*
 * View binding for a simple dialog: a FrameLayout root holding a text view and a button, with
 * getRoot returning the root.
 */
package com.netease.ncg.hex;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class SimpleDialogBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final Button button;

    @NonNull
    public final TextView textView;

    /**
     * The text view comes before the button here, the reverse of the field order, so callers must
     * pass them in this order.
     */
    public SimpleDialogBinding(@NonNull FrameLayout rootView, @NonNull TextView textView,
                               @NonNull Button button) {
        this.rootView = rootView;
        this.button = button;
        this.textView = textView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }
}
