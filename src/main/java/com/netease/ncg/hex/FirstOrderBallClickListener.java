package com.netease.ncg.hex;

import android.view.View;
import android.widget.FrameLayout;

/**
 * First-order ball: like ExpandToggleListener, a tap toggles the ball between 80 dp and 200 dp
 * wide; when expanded the icon turns 180° and the first-order button shows.
 */
public class FirstOrderBallClickListener implements View.OnClickListener {
    public final FreeTimeBall target;
    public boolean expanded;

    public FirstOrderBallClickListener(final FreeTimeBall target) {
        expanded = false;
        this.target = target;
    }

    @Override
    public void onClick(final View view) {
        expanded = !expanded;

        if (target.ballView.getLayoutParams() instanceof FrameLayout.LayoutParams) {
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) target.ballView.getLayoutParams();
            if (target.ballIcon != null) {
                target.ballIcon.setRotation(expanded ? 180.0f : 0.0f);
            }
            if (target.firstOrderButton != null) {
                target.firstOrderButton.setVisibility(expanded ? View.VISIBLE : View.GONE);
            }
            layoutParams.width = ActivityUtils.dpToPxSystemInt(expanded ? 200 : 80);
            target.ballView.setLayoutParams(layoutParams);
        }
    }
}
