package com.netease.ncg.hex;

import android.view.View;
import android.view.ViewTreeObserver;

import com.netease.android.cloudgame.gaming.R;

/**
 * Set on the notify view when the full-speed download tip is inflated into it: after the next
 * layout pass it puts the tip above the overlays added before it, then removes itself.
 */
public final class FullSpeedLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final View view;

    public FullSpeedLayoutListener(View view) {
        this.view = view;
    }

    @Override
    public void onGlobalLayout() {
        view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        View tip = view.findViewById(R.id.gaming_notify_net_poor_full_speed_download_layout);
        if (tip != null) {
            tip.bringToFront();
        }
    }
}
