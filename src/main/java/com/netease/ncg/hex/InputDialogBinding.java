/*
 * Holds typed references to the views of an input dialog (a confirm button, a title, two counting
 * edit fields and a close icon) so callers reach them as fields instead of looking them up.
 * getRoot hands back the FrameLayout given as rootView.
 */
package com.netease.ncg.hex;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.netease.android.cloudgame.commonui.view.AutoFontButton;
import com.netease.android.cloudgame.commonui.view.AutoFontTextView;
import com.netease.android.cloudgame.commonui.view.CountPromptEditText;

public final class InputDialogBinding implements ViewBinding {
    @NonNull
    public final AutoFontButton confirmButton;
    @NonNull
    public final AutoFontTextView titleText;
    @NonNull
    public final CountPromptEditText nameEdit;
    @NonNull
    public final CountPromptEditText countEdit;
    @NonNull
    public final ImageView closeIcon;
    @NonNull
    public final FrameLayout root;
    
    /**
     * Returns the FrameLayout that was passed as rootView, so whoever shows the dialog attaches
     * the whole layout through this one view.
     */
    @NonNull
    @Override
    public View getRoot() {
        return root;
    }
    
    public InputDialogBinding(@NonNull FrameLayout rootView, @NonNull View border, @NonNull AutoFontButton confirmButton, @NonNull AutoFontTextView titleText, @NonNull CountPromptEditText nameEdit, @NonNull CountPromptEditText countEdit, @NonNull ImageView closeIcon, @NonNull FrameLayout body, @NonNull View footerLine, @NonNull ImageView restore) {
        this.root = rootView;
        this.confirmButton = confirmButton;
        this.titleText = titleText;
        this.nameEdit = nameEdit;
        this.countEdit = countEdit;
        this.closeIcon = closeIcon;
    }
}
