/*
 * Animator listener whose constructor and end-of-animation callback both have empty bodies, so
 * attaching it has no effect.
 */
package com.netease.ncg.hex;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public class AnimatorEndListener extends AnimatorListenerAdapter {

    public AnimatorEndListener(MobileMenuHandler handler) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {
    }
}
