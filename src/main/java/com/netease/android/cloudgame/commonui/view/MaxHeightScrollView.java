/*
 * A ScrollView whose measured height is capped at maxHeight; a negative value (the default, -1)
 * leaves the incoming height spec untouched.
 */
package com.netease.android.cloudgame.commonui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public final class MaxHeightScrollView extends ScrollView {
    public int maxHeight;

    public final int getMaxHeight() {
        return maxHeight;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int customHeightSpec = heightMeasureSpec;
        // Any value of 0 or more turns the cap on.
        if (maxHeight > -1) {
            int specSize = MeasureSpec.getSize(heightMeasureSpec);
            int specMode = MeasureSpec.getMode(heightMeasureSpec);
            switch (specMode) {
                // The first two cases keep the incoming mode and clamp only the size: a spec size
                // of 800 with maxHeight 500 becomes 500, while a size of 300 stays 300.
                case -2147483648:
                    customHeightSpec = MeasureSpec.makeMeasureSpec(specSize > maxHeight ? maxHeight : specSize, MeasureSpec.AT_MOST);
                    break;
                case 1073741824:
                    customHeightSpec = MeasureSpec.makeMeasureSpec(specSize > maxHeight ? maxHeight : specSize, MeasureSpec.EXACTLY);
                    break;
                // Any other mode carries no usable size, so the view may grow up to maxHeight.
                default:
                    customHeightSpec = MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST);
            }
        }
        super.onMeasure(widthMeasureSpec, customHeightSpec);
    }

    /**
     * Stores the value only; it takes effect at the next measure pass.
     */
    public final void setMaxHeight(int maxHeight) {
        this.maxHeight = maxHeight;
    }

    public MaxHeightScrollView(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.scrollViewStyle);
        maxHeight = -1;
    }
}
