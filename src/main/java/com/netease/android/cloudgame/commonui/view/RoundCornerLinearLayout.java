/*
 * Rounds a LinearLayout by clipping it and its children to an outline from a
 * RoundCornerOutlineProvider4 made with this view. The radius and ratio are read from the
 * RoundCornerLayout attributes. onSizeChanged derives the radius from a non-zero ratio, stores the
 * bounds and invalidates the outline.
 */
package com.netease.android.cloudgame.commonui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.netease.android.cloudgame.commonui.R;
import com.netease.ncg.hex.Preconditions;
import com.netease.ncg.hex.RoundCornerOutlineProvider4;

public class RoundCornerLinearLayout extends LinearLayout {

    public float cornerRadius = 0;
    public float cornerRatio = 0;
    public Rect bounds;

    public final RoundCornerOutlineProvider4 outlineProvider = new RoundCornerOutlineProvider4(this);

    public RoundCornerLinearLayout(Context context, AttributeSet attributeSet) {
        // requireContext runs inside the super argument because no statement may come before
        // super().
        super(requireContext(context), attributeSet, 0);
        TypedArray ta = context.obtainStyledAttributes(attributeSet, R.styleable.RoundCornerLayout, 0, 0);
        if (ta == null) {
            Preconditions.throwNpe();
            throw null;
        }
        // getIndexCount covers only attributes given in XML, so unset ones keep their default of
        // 0.
        for(int i = 0; i < ta.getIndexCount(); i++) {
            int attr = ta.getIndex(i);
            if(attr == R.styleable.RoundCornerLayout_cornerRadius) {
                cornerRadius = ta.getDimension(attr, cornerRadius);
            } else if(attr == R.styleable.RoundCornerLayout_cornerRatio) {
                cornerRatio = ta.getFloat(attr, cornerRatio);
            }
        }
        ta.recycle();

        setClipToOutline(true);
        setOutlineProvider(outlineProvider);
    }

    private static Context requireContext(Context context) {
        if (context == null) {
            Preconditions.throwParameterIsNullException("context");
            throw null;
        }
        return context;
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if(cornerRatio != 0f) {
            // Ratio 0.25 on a 200x400 view gives 0.25*200/2 = 25.
            cornerRadius = cornerRatio * Math.min(w, h) / 2;
        }
        bounds = new Rect(0, 0, w, h);
        invalidateOutline();
    }

    public final void setCornerRadius(float cornerRadius) {
        // Only stores the value; a non-zero ratio replaces it at the next size change.
        this.cornerRadius = cornerRadius;
    }

    public final void setCornerRatio(float cornerRatio) {
        this.cornerRatio = cornerRatio;
    }
}
