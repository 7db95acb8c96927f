/*
 * Keeps the question-type chip as a typed field. The binding holds the root and a second
 * IconButton reference, and getRoot returns the root.
 */
package com.netease.ncg.hex;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.netease.android.cloudgame.commonui.view.IconButton;

/**
 * Binding for a question-type chip (gaming_mobile_faq_question_type_item); the root is the
 * chip itself.
 */
public final class GamingMobileFaqQuestionTypeItemBinding implements ViewBinding {
    @NonNull
    private final IconButton rootView;
    @NonNull
    public final IconButton gamingMobileFaqQuestionTypeItem;

    /**
     * Stores both references as passed, without checking that they are the same IconButton.
     */
    public GamingMobileFaqQuestionTypeItemBinding(@NonNull IconButton rootView, @NonNull IconButton gamingMobileFaqQuestionTypeItem) {
        this.rootView = rootView;
        this.gamingMobileFaqQuestionTypeItem = gamingMobileFaqQuestionTypeItem;
    }

    @Override
    @NonNull
    public IconButton getRoot() {
        return this.rootView;
    }
}
