/*
 * Click handler that stops any running animation on the owner's container and then hides the
 * container with GONE.
 */
package com.netease.ncg.hex;

import android.view.View;
import android.widget.LinearLayout;

public final class HideAnimationClickListener implements View.OnClickListener {
    public final DialogViews owner;

    public HideAnimationClickListener(DialogViews owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        LinearLayout container = owner.container;
        // A null container fails through Preconditions.fail before the animation is touched.
        if (container == null) {
            Preconditions.fail();
            throw null;
        }

        container.animate().cancel();
        // The field is read again from the owner, so the second null check applies to its current
        // value.
        container = owner.container;
        if (container == null) {
            Preconditions.fail();
            throw null;
        }

        container.setVisibility(View.GONE);
    }
}
