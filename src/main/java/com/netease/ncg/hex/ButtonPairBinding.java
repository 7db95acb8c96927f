/*
 * View binding that holds two icon buttons and returns the primary button as its root view.
 */
package com.netease.ncg.hex;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.netease.android.cloudgame.commonui.view.IconButton;

public final class ButtonPairBinding implements ViewBinding {
    @NonNull
    public final IconButton primaryButton;
    @NonNull
    public final IconButton secondaryButton;

    @Override
    @NonNull
    public View getRoot() {
        // The root is the primary button itself, not a container that holds both buttons.
        return this.primaryButton;
    }

    public ButtonPairBinding(@NonNull IconButton primaryButton, @NonNull IconButton secondaryButton) {
        this.primaryButton = primaryButton;
        this.secondaryButton = secondaryButton;
    }
}
