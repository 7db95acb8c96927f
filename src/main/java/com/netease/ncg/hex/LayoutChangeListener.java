/*
 * One-shot layout listener: on the first layout change it unregisters itself and passes
 * layoutIndex and ratio to the fragment's forwardIndicatorUpdate, so the update runs once after a
 * layout pass.
 */
package com.netease.ncg.hex;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.netease.android.cloudgame.mini.userinfo.UserInfoTimeHistoryFragment;

public final class LayoutChangeListener implements View.OnLayoutChangeListener {
    public final UserInfoTimeHistoryFragment fragment;
    public final ConstraintLayout layout;
    public final int layoutIndex;
    public final float ratio;

    public LayoutChangeListener(UserInfoTimeHistoryFragment fragment, ConstraintLayout layout, int layoutIndex, float ratio) {
        this.fragment = fragment;
        this.layout = layout;
        this.layoutIndex = layoutIndex;
        this.ratio = ratio;
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // The listener is removed from layout, not from v, so it must have been added to that same
        // layout or it keeps firing.
        layout.removeOnLayoutChangeListener(this);
        UserInfoTimeHistoryFragment.forwardIndicatorUpdate(fragment, layoutIndex, ratio);
    }
}
