/*
 * Gives a view a brief zoom-in and settle-back animation each time it gains focus. attach installs
 * a listener that owns its own animation set.
 */
package com.netease.ncg.hex;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;

public class FocusScaleEffect {
    private static final int UI_ANIMATION_DELAY = 300;

    public final AnimationSet animationSet;

    public FocusScaleEffect() {
        super();

        // 获得焦点时的动画效果
        animationSet = new AnimationSet(true);
        // Grows about the view's center to 1.1 times its size over 300 ms.
        ScaleAnimation scaleAnimation1 = new ScaleAnimation(1F, 1.1F, 1F, 1.1F,
                Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
        scaleAnimation1.setDuration(UI_ANIMATION_DELAY);
        animationSet.addAnimation(scaleAnimation1);
        // Starts when the first scale ends and multiplies by 1/1.1 over 200 ms, so the combined
        // scale returns to 1.0.
        ScaleAnimation scaleAnimation = new ScaleAnimation(1F, 1F / 1.1F, 1f, 1f / 1.1F,
                Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
        scaleAnimation.setStartOffset(UI_ANIMATION_DELAY);
        scaleAnimation.setDuration(200);
        animationSet.addAnimation(scaleAnimation);
    }

    public static class FocusAnimationListener implements View.OnFocusChangeListener {
        public final FocusScaleEffect animator = new FocusScaleEffect();

        public FocusAnimationListener() {
        }

        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            // Losing focus starts nothing, and a running animation is left to finish.
            if (hasFocus) {
                animator.startAnimation(v);
            }
        }
    }

    private void startAnimation(View view) {
        if (view != null) {
            view.startAnimation(animationSet);
        }
    }

    /**
     * 为控件添加焦点时动画
     *
     * @param view the focused view.
     */
    public static void attach(View view) {
        view.setFocusable(true);
        // Replaces any focus listener already set on the view.
        view.setOnFocusChangeListener(new FocusAnimationListener());
    }
}
