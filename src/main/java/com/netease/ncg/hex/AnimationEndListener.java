/*
 * Animator listener that calls hideAndShowNext on its owning TopToastView when the animation ends.
 */
package com.netease.ncg.hex;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public final class AnimationEndListener extends AnimatorListenerAdapter {
    @Override
    public void onAnimationEnd(Animator animator) {
        this.owner.hideAndShowNext();
    }

    public AnimationEndListener(TopToastView toastView) {
        this.owner = toastView;
    }

    public final TopToastView owner;
}
