/*
 * Ends a snap animation: if the handler is still in ANIM it returns to IDLE and schedules the
 * delayed peek to the edge; a status changed meanwhile is left alone.
 */
package com.netease.android.cloudgame.gaming.view.menu;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public class IdleAnimationListener extends AnimatorListenerAdapter {
    public final BallView.FloatingHandler handler;

    public IdleAnimationListener(BallView.FloatingHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (BallView.FloatingHandler.BallStatus.ANIM.equals(handler.status)) {
            handler.status = BallView.FloatingHandler.BallStatus.IDLE;
            handler.scheduleHide();
        }
    }
}
