/*
 * An image view whose content is clipped to a rounded rectangle through its own outline provider.
 * The constructor reads cornerRadius and cornerRatio from the RoundCornerImageView attributes and
 * enables clipping. onSizeChanged derives the radius from the ratio, stores bounds covering the
 * whole view and invalidates the outline, which makes the provider run again with the new bounds
 * and radius.
 */
package com.netease.android.cloudgame.commonui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.netease.android.cloudgame.commonui.R;
import com.netease.ncg.hex.Preconditions;
import com.netease.ncg.hex.RoundCornerOutlineProvider;

public final class RoundCornerImageView extends AppCompatImageView {

    public float cornerRadius = 0;
    public float cornerRatio = 0;
    public Rect bounds;

    /**
     * The provider reads this view's bounds and cornerRadius fields when the outline is queried,
     * so whatever values they hold then are the ones drawn.
     */
    public final android.view.ViewOutlineProvider outlineProvider = new android.view.ViewOutlineProvider() {
        @Override
        public void getOutline(android.view.View view, android.graphics.Outline outline) {
            // Until the view has bounds, the outline is left untouched.
            if (bounds != null && outline != null) {
                // Bounds start at 0,0, so the rounded rectangle covers the full view size recorded
                // in the last onSizeChanged.
                outline.setRoundRect(bounds, cornerRadius);
            }
        }
    };

    public RoundCornerImageView(Context context, AttributeSet attributeSet) {
        super(requireContext(context), attributeSet, 0);
        TypedArray ta = context.obtainStyledAttributes(attributeSet, R.styleable.RoundCornerImageView, 0, 0);
        if (ta == null) {
            Preconditions.throwNpe();
            throw null;
        }
        for(int i = 0; i < ta.getIndexCount(); i++) {
            int attr = ta.getIndex(i);
            if(attr == R.styleable.RoundCornerImageView_cornerRadius) {
                cornerRadius = ta.getDimension(attr, cornerRadius);
            } else if(attr == R.styleable.RoundCornerImageView_cornerRatio) {
                cornerRatio = ta.getFloat(attr, cornerRatio);
            }
        }
        // All attribute reads must happen before the array is returned for reuse here.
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
            // With ratio 1 on a 64x64 image the radius is 32, giving a circle; ratio 0 leaves
            // cornerRadius as set.
            cornerRadius = cornerRatio * Math.min(w, h) / 2;
        }
        bounds = new Rect(0, 0, w, h);
        invalidateOutline();
    }

    public final void setCornerRadius(float cornerRadius) {
        // The outline is not invalidated here, so the new radius is picked up at the next outline
        // query.
        this.cornerRadius = cornerRadius;
    }

    public final void setCornerRatio(float cornerRatio) {
        this.cornerRatio = cornerRatio;
    }
}
