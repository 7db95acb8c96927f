/*
 * Outlines a view as the rounded rectangle given by the layout's bounds and cornerRadius. If
 * bounds or outline is null, the outline is left unchanged.
 */
package com.netease.ncg.hex;

import android.graphics.Outline;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewOutlineProvider;

import com.netease.android.cloudgame.commonui.view.RoundCornerFrameLayout;

public final class RoundCornerOutlineProvider3 extends ViewOutlineProvider {
    public final RoundCornerFrameLayout layout;

    @Override
    public void getOutline(View view, Outline outline) {
        RoundCornerFrameLayout layout = this.layout;
        Rect bounds = layout.bounds;

        if (bounds != null && outline != null) {
            outline.setRoundRect(bounds, layout.cornerRadius);
        }

    }

    /**
     * Keeps the layout itself, so each getOutline call reads its current bounds and radius.
     */
    public RoundCornerOutlineProvider3(RoundCornerFrameLayout layout) {

        this.layout = layout;

    }
}
