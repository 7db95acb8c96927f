/*
 * A RecyclerView that turns on View's padding offset and returns each padding value with the sign
 * that pushes the bounds used for its fading edges outward over the padding on every side.
 * Example: 16 px of padding on each side enlarges that area by 16 px per side.
 */
package com.netease.android.cloudgame.commonui.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

public final class PaddingOffsetRecyclerView extends RecyclerView {

    public boolean isPaddingOffsetRequired() {
        return true;
    }

    public int getLeftPaddingOffset() {
        return -this.getPaddingLeft();
    }

    public int getRightPaddingOffset() {
        return this.getPaddingRight();
    }

    public int getTopPaddingOffset() {
        return -this.getPaddingTop();
    }

    public int getBottomPaddingOffset() {
        return this.getPaddingBottom();
    }

    public PaddingOffsetRecyclerView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet, 0);
    }
}
