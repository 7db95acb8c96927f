package com.netease.ncg.hex;

import android.view.View;

/**
 * Cancel button of the full-speed download tip: the tip goes at once, without waiting for its
 * fade.
 */
public final class FullSpeedCancelClickListener implements View.OnClickListener {
    public final DialogViews views;

    public FullSpeedCancelClickListener(DialogViews views) {
        this.views = views;
    }

    @Override
    public void onClick(View view) {
        if (views.container != null) {
            views.container.animate().cancel();
            views.container.setVisibility(View.GONE);
        }
    }
}
