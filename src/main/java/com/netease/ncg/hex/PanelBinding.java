/*
 * View binding for a panel layout built on a ConstraintLayout. It keeps the root and the child
 * views the code works with, and getRoot hands the root to whoever attaches the panel.
 */
package com.netease.ncg.hex;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.netease.android.cloudgame.commonui.view.AutoFontTextView;
import com.netease.android.cloudgame.commonui.view.RoundCornerImageView;

public final class PanelBinding implements ViewBinding {
    /**
     * Outermost view of the panel, returned by getRoot.
     */
    @NonNull
    public final ConstraintLayout rootView;
    @NonNull
    public final ConstraintLayout contentLayout;
    @NonNull
    public final TextView titleText;
    /**
     * A ConstraintLayout Group sets visibility for all the views it references at once.
     */
    @NonNull
    public final Group group;

    @NonNull
    public final AutoFontTextView nameText;

    @NonNull
    public final RoundCornerImageView iconImage;

    @NonNull
    public final AutoFontTextView subText;
    /**
     * Receives the views found in the layout; only the root, the content layout, the title, the
     * group, the name text, the icon and the sub text are stored.
     */
    public PanelBinding(@NonNull ConstraintLayout rootView,
        @NonNull ConstraintLayout contentLayout, @NonNull View iconSpace,
        @NonNull Guideline guideline, @NonNull TextView titleText,
        @NonNull Group group, @NonNull AutoFontTextView nameText,
        @NonNull RoundCornerImageView iconImage, @NonNull LinearLayout itemLayout,
        @NonNull AutoFontTextView subText, @NonNull TextView failText,
        @NonNull AutoFontTextView failToast) {
        this.rootView = rootView;
        this.contentLayout = contentLayout;
        this.titleText = titleText;
        this.group = group;
        this.nameText = nameText;
        this.iconImage = iconImage;
        this.subText = subText;
    }

    @NonNull
    @Override
    public View getRoot() {
        // Returns the outer layout, the view that callers add to their hierarchy.
        return this.rootView;
    }
}
