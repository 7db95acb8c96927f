/*
 * Gives a view a rounded-rectangle outline built from the button's bounds and corner radius, read
 * again at each call, so shadows and clipping follow the button's current shape. When the bounds
 * are null or no outline is passed, the outline is left unchanged.
 */
package com.netease.ncg.hex;

import android.graphics.Rect;
import android.view.View;

import com.netease.android.cloudgame.commonui.view.RoundCornerButton;

public final class RoundCornerOutlineProvider extends android.view.ViewOutlineProvider {

    public RoundCornerOutlineProvider(com.netease.android.cloudgame.commonui.view.RoundCornerButton button) {
        super();
        this.button = button;
    }

    @Override // android.view.ViewOutlineProvider
    public void getOutline(View view, android.graphics.Outline outline) {
        RoundCornerButton roundCornerButton = this.button;
        Rect rect = roundCornerButton.bounds;
        if (rect == null || outline == null) {
            return;
        }
        outline.setRoundRect(rect, roundCornerButton.cornerRadius);
    }

    public final com.netease.android.cloudgame.commonui.view.RoundCornerButton button;
}
