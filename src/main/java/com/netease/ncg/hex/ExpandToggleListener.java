package com.netease.ncg.hex;

import android.view.View;
import android.widget.FrameLayout;

/**
 * Toggles the ball between 80 dp and 200 dp wide. When expanded, the icon is rotated 180° and the
 * ball's button (the pay button, or the first-order button) is shown.
 */
public class ExpandToggleListener implements View.OnClickListener {
    public final FreeTimeBall target;
    public final View button;
    public boolean expanded;

    public ExpandToggleListener(final FreeTimeBall target, final View button) {
        expanded = false;
        this.target = target;
        this.button = button;
    }

    @Override
    public void onClick(final View view) {
        // The flag flips before the params check, so it changes even when the params are not
        // FrameLayout params and the views stay as they were.
        expanded = !expanded;

        if (target.ballView.getLayoutParams() instanceof FrameLayout.LayoutParams) {
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) target.ballView.getLayoutParams();
            target.ballIcon.setRotation(expanded ? 180.0f : 0.0f);
            button.setVisibility(expanded ? View.VISIBLE : View.GONE);
            layoutParams.width = ActivityUtils.dpToPxSystemInt(expanded ? 200 : 80);
            target.ballView.setLayoutParams(layoutParams);
        }
    }
}
