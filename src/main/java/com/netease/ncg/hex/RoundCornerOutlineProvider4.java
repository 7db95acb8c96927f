/*
 * Supplies a rounded-rectangle outline from a RoundCornerLinearLayout's bounds and corner radius.
 * Both are read on every outline request, so later changes take effect when the outline is
 * recomputed.
 */
package com.netease.ncg.hex;

import android.graphics.Outline;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewOutlineProvider;

import com.netease.android.cloudgame.commonui.view.RoundCornerLinearLayout;

public final class RoundCornerOutlineProvider4 extends ViewOutlineProvider {
    public final RoundCornerLinearLayout layout;

    @Override
    public void getOutline(View view, Outline outline) {
        Rect rect = this.layout.bounds;
        // While the layout has no bounds yet, the outline is left unset.
        if (rect != null && outline != null) {
            outline.setRoundRect(rect, this.layout.cornerRadius);
        }
    }

    public RoundCornerOutlineProvider4(RoundCornerLinearLayout roundCornerLinearLayout) {
        this.layout = roundCornerLinearLayout;
    }
}
