/*
 * Both passes walk the visible children in the same order with the same wrap test. onMeasure sums
 * row widths and heights and stores the row count. onLayout repeats the walk from the top-left
 * padding corner and places each child inside its margins. The two passes agree only while
 * childSpacing, rowSpacing and the children stay the same between them; setChildSpacing keeps this
 * by calling requestLayout.
 */
package com.netease.ncg.hex;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * Lays its children out left to right, childSpacing apart, and starts a new row (rowSpacing
 * below) when the next child no longer fits the width. Children take margins.
 */
public class SpacingLayout extends ViewGroup {
    public int childSpacing = 0;
    public int rowSpacing = 0;
    /** Number of rows at the last measure. */
    private int rowsCount = 0;

    public SpacingLayout(Context context) {
        super(context);
    }

    public SpacingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SpacingLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Sets the gap between neighbours and between rows. */
    public final void setChildSpacing(int spacing) {
        childSpacing = spacing;
        rowSpacing = spacing;
        requestLayout();
    }

    public final int getRowsCount() {
        return rowsCount;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        // An UNSPECIFIED width never wraps, so every child lands on one row; otherwise rows get
        // the width left after padding.
        int maxLineWidth = widthMode == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE
                : widthSize - getPaddingLeft() - getPaddingRight();
        int lineWidth = 0;
        int lineHeight = 0;
        int usedWidth = 0;
        int usedHeight = 0;
        int rows = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // GONE children take neither space nor spacing.
            if (child.getVisibility() == GONE) {
                continue;
            }
            // measureChildWithMargins already subtracts this view's padding and the child's
            // margins, so zero is passed as the space used.
            measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int childWidth = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int childHeight = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            // Example with maxLineWidth 100, spacing 10 and three children 40 wide: 40, then
            // 40+10+40=90 fits, then 90+10+40=140 wraps, giving 2 rows and usedWidth 90.
            int needed = lineWidth == 0 ? childWidth : lineWidth + childSpacing + childWidth;
            // The lineWidth test means a child wider than the row still goes alone on an empty row
            // instead of wrapping forever.
            if (lineWidth != 0 && needed > maxLineWidth) {
                usedWidth = Math.max(usedWidth, lineWidth);
                usedHeight += lineHeight + rowSpacing;
                lineWidth = childWidth;
                lineHeight = childHeight;
                rows++;
            } else {
                // rows becomes 1 at the first visible child, so no visible children give 0 rows
                // and zero content size.
                if (lineWidth == 0) {
                    rows = Math.max(rows, 1);
                }
                lineWidth = needed;
                lineHeight = Math.max(lineHeight, childHeight);
            }
        }
        // The last row is added after the loop, without a trailing rowSpacing.
        usedWidth = Math.max(usedWidth, lineWidth);
        usedHeight += lineHeight;
        rowsCount = rows;
        // resolveSize clips the wanted size to an AT_MOST limit or replaces it with an EXACTLY
        // size.
        int width = resolveSize(usedWidth + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
        int height = resolveSize(usedHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // This is the right content edge in this view's own coordinates, the same limit
        // maxLineWidth used during measure.
        int maxRight = r - l - getPaddingRight();
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int lineHeight = 0;
        boolean lineStart = true;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int childWidth = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int childHeight = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            // Spacing goes only between neighbours in a row, never before the first child.
            int left = lineStart ? x : x + childSpacing;
            // This is the same wrap test as onMeasure, so an oversized first child also stays on
            // its own row here.
            if (!lineStart && left + childWidth > maxRight) {
                x = getPaddingLeft();
                y += lineHeight + rowSpacing;
                lineHeight = 0;
                left = x;
            }
            int childLeft = left + lp.leftMargin;
            int childTop = y + lp.topMargin;
            child.layout(childLeft, childTop, childLeft + child.getMeasuredWidth(), childTop + child.getMeasuredHeight());
            x = left + childWidth;
            lineHeight = Math.max(lineHeight, childHeight);
            lineStart = false;
        }
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        // MarginLayoutParams keep their margins; any other params get zero margins.
        return p instanceof MarginLayoutParams ? new MarginLayoutParams((MarginLayoutParams) p) : new MarginLayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        // A false result makes addView convert the params through generateLayoutParams, so the
        // MarginLayoutParams casts in both passes always hold.
        return p instanceof MarginLayoutParams;
    }
}
