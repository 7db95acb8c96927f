package com.netease.android.cloudgame.gaming.view.menu;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

import com.netease.ncg.hex.GamingFloatingMenu;

/**
 * The picture quality picker of the PC game menu (Blu-ray, high, middle, low, auto). It picks
 * and switches like the mobile one; a pick closes the PC menu.
 */
public class MenuQualityView extends MobileMenuQualityView {

    @Nullable
    public GamingFloatingMenu menuHandle;

    public MenuQualityView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public final void setHandle(GamingFloatingMenu handle) {
        this.menuHandle = handle;
    }

    /** Shows quality as the current one. */
    public final void setQuality(@Nullable String quality) {
        updateSelection(quality);
    }

    @Override
    public void hideMenu() {
        if (menuHandle != null) {
            menuHandle.setFloatingVisibility(GONE);
        }
    }
}
