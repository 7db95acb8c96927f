/*
 * A LinearLayoutManager that scales the last visible item across the scroll axis as it scrolls in.
 * After each layout pass the last child is collapsed to scale 0. Each scroll step grows the last
 * visible item and shrinks the item before it by an amount proportional to the distance scrolled.
 * When scrolling stops, the last visible item is restored to full scale.
 */
package com.netease.android.cloudgame.commonui.view;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.netease.ncg.hex.Logger2;
import com.netease.ncg.hex.Preconditions;

public final class PagerLayoutManager extends LinearLayoutManager {

    /**
     * Scales on the axis across the orientation: scaleY for horizontal, scaleX for vertical. The
     * clamp depends on the sign of delta: a negative delta stops at 0 and a positive one stops at
     * 1. Example: scale 0.3 plus 0.5 gives 0.8, and plus 1.0 gives 1.
     */
    public final void applyScale(View view, float delta) {
        if (getOrientation() == HORIZONTAL) {
            float finalYScale = view.getScaleY() + delta;
            if (delta < 0) {
                if (finalYScale < 0) {
                    finalYScale = 0;
                }

                view.setScaleY(finalYScale);
            } else {
                if (finalYScale > 1) {
                    finalYScale = 1;
                }

                view.setScaleY(finalYScale);
            }
        } else {
            float finalXScale = view.getScaleX() + delta;
            if (delta < 0) {
                if (finalXScale < 0) {
                    finalXScale = 0;
                }

                view.setScaleX(finalXScale);
            } else {
                if (finalXScale > 1) {
                    finalXScale = 1;
                }

                view.setScaleX(finalXScale);
            }
        }
    }

    /**
     * Runs after every layout pass, so newly laid out children start with the last one collapsed.
     */
    public void onLayoutCompleted(RecyclerView.State state) {
        super.onLayoutCompleted(state);
        Logger2.debug(null, "layoutCompleted");
        if (this.getOrientation() == HORIZONTAL) {
            View view = this.getChildAt(this.getChildCount() - 1);
            if (view != null) {
                view.setScaleY(0.0F);
            }
        } else {
            View view = this.getChildAt(this.getChildCount() - 1);
            if (view != null) {
                view.setScaleX(0.0F);
            }
        }

    }

    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        // State 0 is the idle state; a full positive delta clamps the item to scale 1, even if it
        // had only partly grown during the scroll.
        if (state == 0) {
            int position = this.findLastVisibleItemPosition();
            Logger2.debug(null, "visible position " + position);
            View view = this.findViewByPosition(position);
            if (view != null) {
                Preconditions.checkExpressionValueIsNotNull(view, "it");
                this.applyScale(view, 1.0F);
            }
        }

    }

    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Uses the distance actually consumed rather than the one requested, so no scaling happens
        // once the list hits its end.
        dx = super.scrollHorizontallyBy(dx, recycler, state);
        int position = this.findLastVisibleItemPosition();
        View view = this.findViewByPosition(position);
        if (view != null) {
            Preconditions.checkExpressionValueIsNotNull(view, "it");
            // The delta is twice the scrolled fraction of the item's width, so the item reaches
            // full size after scrolling half its width. Example: width 300 and dx 30 give +0.2 for
            // this item and -0.2 for the one before it. Scrolling back (negative dx) reverses the
            // signs.
            this.applyScale(view, (float) dx * 2.0F / (float) view.getWidth() * 1.0F);
        }

        // Position 0 has no item before it; findViewByPosition returns null for a position that
        // has no laid-out view, and that case is skipped.
        if (position > 0) {
            position = position - 1;
            View previousView = this.findViewByPosition(position);
            if (previousView != null) {
                Preconditions.checkExpressionValueIsNotNull(previousView, "it");
                this.applyScale(previousView, -((float) dx * 2.0F / (float) previousView.getWidth() * 1.0F));
            }
        }

        return dx;
    }

    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        dy = super.scrollVerticallyBy(dy, recycler, state);
        int position = this.findLastVisibleItemPosition();
        View view = this.findViewByPosition(position);
        if (view != null) {
            Preconditions.checkExpressionValueIsNotNull(view, "it");
            // Same arithmetic as the horizontal case, using height: height 400 and dy 40 give
            // +0.2.
            this.applyScale(view, (float) dy * 2.0F / (float) view.getHeight() * 1.0F);
        }

        if (position > 0) {
            position = position - 1;
            View previousView = this.findViewByPosition(position);
            if (previousView != null) {
                Preconditions.checkExpressionValueIsNotNull(previousView, "it");
                this.applyScale(previousView, -((float) dy * 2.0F / (float) previousView.getHeight() * 1.0F));
            }
        }

        return dy;
    }

    protected PagerLayoutManager() {
        super(null);
    }
}
