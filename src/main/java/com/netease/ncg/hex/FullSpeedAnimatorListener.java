package com.netease.ncg.hex;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/**
 * Ends the full-speed download tip's fade-out: the faded tip is taken out of the layout.
 */
public final class FullSpeedAnimatorListener extends AnimatorListenerAdapter {
    public final DialogViews views;

    public FullSpeedAnimatorListener(DialogViews views) {
        this.views = views;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (views.container != null) {
            views.container.setVisibility(View.GONE);
        }
    }
}
