/*
 * Computes per-item offsets for a RecyclerView so that grid and linear lists get an outer margin
 * at their edges and an even gap between items. getItemOffsets reads the Spacing set by
 * withSpacing and then branches on the layout manager. For a GridLayoutManager it works out the
 * item's row and column from the span lookup, then splits the gap so every item in a row gets the
 * same total offset across the row. For a LinearLayoutManager it only checks whether the item is
 * first, last or in the middle. With no Spacing set, offsets are cleared.
 */
package com.netease.ncg.hex;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * Null until withSpacing runs or the field is assigned; while it is null, getItemOffsets
     * clears outRect.
     */
    public Spacing spacing;

    public GridSpacingItemDecoration() {
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view,
                               @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // resolve spacing
        parent.getLayoutManager().getItemViewType(view);
        Spacing spacing;
        if(null == this.spacing) {
            spacing = null;
        } else {
            spacing = this.spacing;
        }

        if (spacing == null) {
            outRect.setEmpty();
            return;
        }

        // resolve layoutParams
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        int childAdapterPosition = parent.getChildAdapterPosition(view);
        // -1 is RecyclerView.NO_POSITION; the method then returns without writing outRect.
        if (childAdapterPosition == -1) {
            return;
        }
        int itemCount = parent.getAdapter().getItemCount();

        // A null layout manager, or any type other than Grid or Linear, leaves outRect unwritten.
        if (layoutManager != null) {
            // GridLayoutManager extends LinearLayoutManager, so this check must come before the
            // linear one or grids would take the linear branch.
            if (layoutManager instanceof GridLayoutManager) {
                GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
                int orientation = gridLayoutManager.getOrientation();
                int spanCount = gridLayoutManager.getSpanCount();
                GridLayoutManager.SpanSizeLookup spanSizeLookup = gridLayoutManager.getSpanSizeLookup();
                int viewSpanIndex = spanSizeLookup.getSpanIndex(childAdapterPosition, spanCount);
                int viewSpanSize = spanSizeLookup.getSpanSize(childAdapterPosition);
                // columnWidthRatio is how many items of this span size fit across a row, and
                // viewColumnPosition is the item's slot among them: spanCount 4 with spanSize 2
                // gives a ratio of 2, and spanIndex 2 gives slot 1. Integer division rounds both
                // down.
                int columnWidthRatio = spanCount / viewSpanSize;
                int viewColumnPosition = viewSpanIndex / viewSpanSize;
                // averageWidth is the total offset along one row: the inner gaps plus both side
                // margins. Example: spanCount 3, spanSize 1, horizontalSpacing 12, sideMargin 16
                // gives 12*2 + 32 = 56, and actualItemWidth below is 56/3 ≈ 18.67 per item.
                int averageWidth = spacing.horizontalSpacing * (columnWidthRatio - 1) + 2 * spacing.sideMargin;
                int firstRowItemCount = 0;
                boolean isFirstRow = true;
                // Adds span sizes from item 0 up to this item; once the running total passes
                // spanCount, this item cannot be in the first row.
                for (int i = 0; i <= childAdapterPosition; i++) {
                    firstRowItemCount += spanSizeLookup.getSpanSize(i);
                    if (firstRowItemCount > spanCount) {
                        isFirstRow = false;
                        break;
                    }
                }
                float actualItemWidth = averageWidth / (columnWidthRatio * 1f);
                boolean isLastRow = true;
                int finalSpanCount = 0;
                int lastRowItemCount = 0;
                boolean isFirstColumn = viewSpanIndex == 0;
                boolean isLastColumn = viewSpanIndex + viewSpanSize == spanCount;
                // Adds span sizes from the last item back to this one; if they already pass
                // spanCount, more than one row's worth of spans follows, so this item is not in
                // the last row.
                for (int i = itemCount - 1; i >= childAdapterPosition; i--) {
                    lastRowItemCount += spanSizeLookup.getSpanSize(i);
                    if (lastRowItemCount > spanCount) {
                        isLastRow = false;
                        break;
                    }
                }
                // A tail that fits in one row is not enough: the spans before this item in its own
                // row must fit as well.
                if (isLastRow) {
                    // span position of this item within its own row
                    for (int i = 0; i <= childAdapterPosition; i++) {
                        finalSpanCount += spanSizeLookup.getSpanSize(i);
                        if (finalSpanCount > spanCount) {
                            finalSpanCount -= spanCount;
                        }
                    }
                    // Example with spanCount 3, all spanSize 1 and itemCount 5. Position 3 has a
                    // tail of 2 spans and finalSpanCount 1, so 2 + 1 - 1 = 2 <= 3 and it is in the
                    // last row. Position 2 has a tail of 3 and finalSpanCount 3, so 3 + 3 - 1 = 5
                    // > 3 and it is not.
                    isLastRow = lastRowItemCount + finalSpanCount - spanSizeLookup.getSpanSize(childAdapterPosition) <= spanCount;
                }
                int leftOrTop, rightOrBottom;
                // In a vertical grid, the outer rows take topMargin at the list edge. Inner edges
                // take half of verticalSpacing each, so neighbours end up a full verticalSpacing
                // apart.
                if (orientation == RecyclerView.VERTICAL) {
                    leftOrTop = spacing.verticalSpacing / 2;
                    rightOrBottom = spacing.verticalSpacing / 2;
                    if (isFirstRow) {
                        leftOrTop = spacing.topMargin;
                    }
                    if (isLastRow) {
                        rightOrBottom = spacing.topMargin;
                    }
                    float leftSpacing, rightSpacing;
                    // With one item per row, the formula below would divide by zero, so the item
                    // takes sideMargin on both sides.
                    if (columnWidthRatio == 1) {
                        leftSpacing = spacing.sideMargin;
                        rightSpacing = spacing.sideMargin;
                    } else {
                        // Moves the left offset linearly from sideMargin in the first column to
                        // actualItemWidth - sideMargin in the last, keeping left + right equal to
                        // actualItemWidth. In the example, column 0 gets 16 and 2.67, column 1
                        // gets 9.33 and 9.33, and column 2 gets 2.67 and 16, so each inner gap is
                        // 2.67 + 9.33 = 12.
                        leftSpacing = spacing.sideMargin + (actualItemWidth - spacing.sideMargin * 2f) * viewColumnPosition / (columnWidthRatio - 1f);
                        rightSpacing = actualItemWidth - leftSpacing;
                    }
                    // The int casts truncate the fractional offsets, so a gap can come out a pixel
                    // short.
                    outRect.set((int) leftSpacing, leftOrTop, (int) rightSpacing, rightOrBottom);
                } else {
                    // In a horizontal grid the axes swap. The edges along the scroll direction use
                    // sideMargin and horizontalSpacing, while the cross axis splits
                    // verticalSpacing and topMargin with the same formula as the vertical case.
                    leftOrTop = spacing.horizontalSpacing / 2;
                    rightOrBottom = spacing.horizontalSpacing / 2;
                    if (isFirstRow) {
                        leftOrTop = spacing.sideMargin;
                    }
                    if (isLastRow) {
                        rightOrBottom = spacing.sideMargin;
                    }
                    float topSpacing, bottomSpacing;
                    if (columnWidthRatio == 1) {
                        topSpacing = spacing.topMargin;
                        bottomSpacing = spacing.topMargin;
                    } else {
                        // actualItemHeight is each item's share of the cross-axis offset, derived
                        // like actualItemWidth from verticalSpacing and topMargin.
                        float actualItemHeight = (spacing.verticalSpacing * (columnWidthRatio - 1) + 2 * spacing.topMargin) / (columnWidthRatio * 1f);
                        topSpacing = spacing.topMargin + (actualItemHeight - spacing.topMargin * 2f) * viewColumnPosition / (columnWidthRatio * 1f - 1f);
                        bottomSpacing = actualItemHeight - topSpacing;
                    }
                    outRect.set(leftOrTop, (int) topSpacing, rightOrBottom, (int) bottomSpacing);
                }
            } else if (layoutManager instanceof LinearLayoutManager) {
                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
                int orientation = linearLayoutManager.getOrientation();
                // The first item gets sideMargin at its leading edge, the last item at its
                // trailing edge, and inner items half of horizontalSpacing on each side; top and
                // bottom are always topMargin. With itemCount 1, the position-0 branch wins, so
                // the single item's trailing edge gets half the spacing rather than sideMargin.
                if (orientation == RecyclerView.HORIZONTAL) {
                    if (childAdapterPosition == 0) {
                        outRect.set(spacing.sideMargin, spacing.topMargin, spacing.horizontalSpacing / 2, spacing.topMargin);
                    } else if (childAdapterPosition == itemCount - 1) {
                        outRect.set(spacing.horizontalSpacing / 2, spacing.topMargin, spacing.sideMargin, spacing.topMargin);
                    } else {
                        outRect.set(spacing.horizontalSpacing / 2, spacing.topMargin, spacing.horizontalSpacing / 2, spacing.topMargin);
                    }
                } else {
                    // A vertical list follows the same rule: topMargin above the first item and
                    // below the last, half of verticalSpacing between items, and sideMargin on
                    // both sides of every item.
                    if (childAdapterPosition == 0) {
                        outRect.set(spacing.sideMargin, spacing.topMargin, spacing.sideMargin, spacing.verticalSpacing / 2);
                    } else if (childAdapterPosition == itemCount - 1) {
                        outRect.set(spacing.sideMargin, spacing.verticalSpacing / 2, spacing.sideMargin, spacing.topMargin);
                    } else {
                        outRect.set(spacing.sideMargin, spacing.verticalSpacing / 2, spacing.sideMargin, spacing.verticalSpacing / 2);
                    }
                }
            }
        }
    }

    /**
     * Uses itemSpacing for both the horizontal and the vertical gap, and returns this so the call
     * can be chained after the constructor.
     */
    public GridSpacingItemDecoration withSpacing(int itemSpacing, int sideMargin, int topMargin) {
        this.spacing = new Spacing(itemSpacing, itemSpacing, sideMargin, topMargin);
        return this;
    }

    /**
     * Holds the four distances, in the pixel units written into outRect.
     */
    public class Spacing {
        public final int horizontalSpacing;
        public final int verticalSpacing;
        public final int sideMargin;
        public final int topMargin;

        public Spacing(int horizontalSpacing, int verticalSpacing, int sideMargin, int topMargin) {
            this.horizontalSpacing = horizontalSpacing;
            this.verticalSpacing = verticalSpacing;
            this.sideMargin = sideMargin;
            this.topMargin = topMargin;
        }
    }
}
