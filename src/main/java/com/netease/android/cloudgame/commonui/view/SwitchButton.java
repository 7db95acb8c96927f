/*
 * Keeps its on/off state in checked and draws it itself in onDraw, with no child views or
 * drawables. Every change goes through setChecked(boolean, boolean), which redraws and then tells
 * the listener. Taps reach it through performClick and toggle with byUser true, while the
 * one-argument setChecked passes false.
 */
package com.netease.android.cloudgame.commonui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * On/off switch drawn as a rounded track with a round thumb. A tap toggles it; every change of
 * state, from a tap or from setChecked, reaches the listener, which is told whether the user made it.
 */
public class SwitchButton extends View {

    public interface OnCheckedChangeListener {
        void onCheckedChanged(SwitchButton button, boolean isChecked, boolean byUser);
    }

    public boolean checked;
    public OnCheckedChangeListener onCheckedChangeListener;
    public int checkedColor = 0xFF2DC76D;
    public int uncheckedColor = 0xFFD1D1D6;
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final RectF track = new RectF();

    public SwitchButton(Context context) {
        this(context, null);
    }

    public SwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Clickable so that a tap reaches performClick, which does the toggling.
        setClickable(true);
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        setChecked(checked, false);
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        this.onCheckedChangeListener = listener;
    }

    public void toggle() {
        setChecked(!checked, true);
    }

    public void setChecked(boolean checked, boolean byUser) {
        // Setting the current value again neither redraws nor calls the listener, so the listener
        // hears only real changes.
        if (this.checked == checked) {
            return;
        }
        this.checked = checked;
        invalidate();
        if (onCheckedChangeListener != null) {
            onCheckedChangeListener.onCheckedChanged(this, checked, byUser);
        }
    }

    @Override
    public boolean performClick() {
        // A disabled switch keeps its state, but super.performClick still runs any
        // OnClickListener.
        if (isEnabled()) {
            toggle();
        }
        return super.performClick();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Wrapped, the switch is 44 x 24 dp.
        int width = resolveSize(dp(44), widthMeasureSpec);
        // resolveSize keeps an exact size from the parent and otherwise caps the default, so an
        // at-most width of 30 dp gives 30 dp instead of 44.
        int height = resolveSize(dp(24), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        if (width <= 0 || height <= 0) {
            return;
        }
        // Half the height as corner radius makes both track ends full semicircles.
        float radius = height / 2;
        track.set(getPaddingLeft(), getPaddingTop(), getPaddingLeft() + width, getPaddingTop() + height);
        // When disabled, the mask keeps only the top alpha bit, so the default 0xFFD1D1D6 is drawn
        // as 0x80D1D1D6, about half transparent, whatever checked is.
        paint.setColor(isEnabled() ? (checked ? checkedColor : uncheckedColor) : (uncheckedColor & 0x80FFFFFF));
        canvas.drawRoundRect(track, radius, radius, paint);
        // The thumb sits at the right end when on and at the left end when off, inset by 2 dp.
        float inset = dp(2);
        // On a 24 dp track the radius is 12 dp, so the thumb radius is 10 dp, leaving a 2 dp ring
        // of track around it.
        float thumbRadius = radius - inset;
        float centerX = checked ? track.right - radius : track.left + radius;
        paint.setColor(Color.WHITE);
        canvas.drawCircle(centerX, track.centerY(), thumbRadius, paint);
    }

    public final int dp(int value) {
        // Converts with the display density and truncates: at density 2.75, 44 dp is 121 px, and 2
        // dp gives 5.5, which becomes 5.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
