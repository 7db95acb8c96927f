/*
 * Image span that centres its drawable vertically in the line and adds padding on the left and
 * right. getSize reserves the padded width and sizes the line around the image. draw paints the
 * image shifted right by the left padding and raised by verticalOffset.
 */
package com.netease.ncg.hex;

import android.graphics.Rect;
import android.text.style.ImageSpan;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class VerticalImageSpan extends ImageSpan {
    public final int leftPadding;
    public final int rightPadding;
    public final int verticalOffset;

    public VerticalImageSpan(android.graphics.drawable.Drawable d, int leftPadding, int rightPadding, int verticalOffset) {
        super(d);
        this.leftPadding = leftPadding;
        this.rightPadding = rightPadding;
        this.verticalOffset = verticalOffset;
    }

    @Override // android.text.style.ImageSpan
    public void draw(@NonNull android.graphics.Canvas canvas, CharSequence charSequence, int i, int i2, float f, int i3, int i4, int i5, @NonNull android.graphics.Paint paint) {
        android.graphics.drawable.Drawable drawable = getDrawable();
        canvas.save();
        // x is the left padding plus the span start f. y centres the drawable between line top i3
        // and bottom i5. For example, i3 0, i5 60 and a drawable bottom of 40 give (60 - 0 - 40) /
        // 2 + 0 = 10, minus verticalOffset; the division truncates.
        canvas.translate(this.leftPadding + f, ((i5 - i3 - drawable.getBounds().bottom) / 2 + i3) - this.verticalOffset);
        drawable.draw(canvas);
        canvas.restore();
    }

    @Override // android.text.style.ImageSpan
    public int getSize(@NonNull android.graphics.Paint paint, CharSequence charSequence, int i, int i2, @Nullable android.graphics.Paint.FontMetricsInt fontMetricsInt) {
        Rect rect = getDrawable().getBounds();
        if (fontMetricsInt != null) {
            android.graphics.Paint.FontMetricsInt fontMetricsInt2 = paint.getFontMetricsInt();
            int i3 = fontMetricsInt2.bottom - fontMetricsInt2.top;
            // For a drawable 40 tall and a font 48 tall, the half height is 20 and a quarter of
            // the font is 12. That sets top and ascent to -32 and bottom and descent to 8, a box
            // exactly as tall as the image.
            int i4 = (rect.bottom - rect.top) / 2;
            int i5 = i3 / 4;
            int i6 = i4 - i5;
            fontMetricsInt.top = -(i4 + i5);
            fontMetricsInt.ascent = fontMetricsInt.top;
            fontMetricsInt.bottom = i6;
            fontMetricsInt.descent = i6;
        }
        // The width uses bounds.right, so it equals the drawable width plus padding only when the
        // bounds start at x 0.
        return this.leftPadding + rect.right + this.rightPadding;
    }
}
