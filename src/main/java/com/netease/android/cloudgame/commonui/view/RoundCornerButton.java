/*
 * An AppCompat button clipped to a rounded outline. The corner radius is either a fixed dimension
 * or, when cornerRatio is non-zero, a fraction of half the shorter side, recomputed on each size
 * change. onSizeChanged also records the bounds and invalidates the outline, so clipping follows
 * the new size.
 */
package com.netease.android.cloudgame.commonui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

import com.netease.android.cloudgame.commonui.R;
import com.netease.ncg.hex.RoundCornerOutlineProvider;

public final class RoundCornerButton extends AppCompatButton {
    public float cornerRadius;
    public final RoundCornerOutlineProvider outlineProvider;
    /**
     * 0 means no ratio, in which case cornerRadius keeps its set or XML value.
     */
    public float cornerRatio;
    public Rect bounds;

    /**
     * Only stores the value and does not call invalidateOutline; onSizeChanged overwrites it
     * whenever cornerRatio is non-zero.
     */
    public final void setCornerRadius(float cornerRadius) {
        this.cornerRadius = cornerRadius;
    }

    public final void setCornerRatio(float cornerRatio) {
        this.cornerRatio = cornerRatio;
    }

    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (cornerRatio != 0.0F) {
            // Example: a ratio of 1 on a 100x40 button gives a radius of 20, fully rounding the
            // short ends; a ratio of 0.5 gives 10.
            cornerRadius = cornerRatio * (float) Math.min(w, h) / (float) 2;
        }

        bounds = new Rect(0, 0, w, h);
        invalidateOutline();
    }

    public RoundCornerButton(Context context, AttributeSet attrs) {
        super(context, attrs, R.attr.buttonStyle);
        outlineProvider = new RoundCornerOutlineProvider(this);
        final int defStyleRes = 0;
        // Reads only the attributes actually set, with buttonStyle as the default style attribute;
        // a missing attribute leaves its field at 0.
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.RoundCornerButton, R.attr.buttonStyle, defStyleRes);
        int n = array.getIndexCount();

        for(int i = 0; i < n; ++i) {
            int index = array.getIndex(i);
            if (index == R.styleable.RoundCornerButton_cornerRadius) {
                cornerRadius = array.getDimension(index, cornerRadius);
            } else if (index == R.styleable.RoundCornerButton_cornerRatio) {
                cornerRatio = array.getFloat(index, cornerRatio);
            }
        }

        array.recycle();
        // Clipping to the outline is what makes the rounded shape cut off the button's drawing.
        setClipToOutline(true);
        setOutlineProvider(outlineProvider);
    }
}
