/*
 * An EditText that draws a "current/max" character counter, using the value of android:maxLength.
 * The type attribute places the counter vertically centred at the right, at the bottom right, or
 * hides it. The constructor reads the attributes and adds padding so the text does not run under
 * the counter. onDraw then paints the counter over the normal content. When maxLength is absent
 * (-1), no padding is added and nothing is drawn.
 */
package com.netease.android.cloudgame.commonui.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText
import com.netease.android.cloudgame.commonui.R
import com.netease.android.cloudgame.utils.dpToPx
import com.netease.android.cloudgame.utils.getAppColor
import com.netease.ncg.hex.IoUtils

class CountPromptEditText(context: Context, attrs: AttributeSet?) : AppCompatEditText(context, attrs, 0) {
    //0：右侧垂直居中 1：右下角 2：不显示
    private var type: Int = 0

    private val paint: Paint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.DITHER_FLAG)
    private val fontMetricsLazy: Lazy<Paint.FontMetrics> = IoUtils.lazyValue { Paint.FontMetrics() }
    private var tipColor = getAppColor(R.color.common_edit_tip_color)
    /**
     * -1 means no limit was declared. This is writable, but the padding is computed only once in
     * init, from the value read there.
     */
    var maxLength = -1
    /**
     * Gap between the view's right edge and the right-aligned counter text.
     */
    private var textEndOffset = dpToPx(16)

    init {
        val typeArray = context.obtainStyledAttributes(attrs, R.styleable.CountPromptEditText, 0, 0)
        try {
            type = typeArray.getInt(R.styleable.CountPromptEditText_type, 0)
            tipColor = typeArray.getColor(R.styleable.CountPromptEditText_tipColor, tipColor)
        } finally {
            typeArray.recycle()
        }
        paint.textSize = dpToPx(12).toFloat()
        paint.color = tipColor
        paint.textAlign = Paint.Align.RIGHT
        // maxLength is read from a one-entry attribute array, which is why getInt uses index 0.
        val attrs = context.obtainStyledAttributes(attrs, intArrayOf(android.R.attr.maxLength))
        maxLength = attrs.getInt(0, -1)
        attrs.recycle()
        if (maxLength > -1) {
            // Reserves the widest possible counter; for maxLength 100 this measures "100/100",
            // plus a 5 dp gap.
            val textWidth = paint.measureText("$maxLength/$maxLength") + dpToPx(5)
            when (type) {
                1 -> {
                    // Bottom placement adds a 17 dp band below the text for the counter line.
                    setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom + dpToPx(17))
                }
                2 -> {
                    setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom)
                }
                else -> {
                    setPadding(paddingLeft, paddingTop, (paddingRight + textWidth).toInt(), paddingBottom)
                }
            }
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (type == 2) {
            return
        }
        if (maxLength > -1) {
            paint.getFontMetrics(fontMetrics)
            val baseline = if (type == 1)
                // scrollY is added because the canvas is in scrolled content coordinates, which
                // keeps the counter at the bottom of the visible area.
                scrollY + height - (fontMetrics.bottom - fontMetrics.top)
            else
                height / 2 + (fontMetrics.bottom - fontMetrics.top) / 2f - fontMetrics.bottom
            // With right alignment, x is where the text ends; scrollX keeps that point pinned to
            // the visible right edge. Null text counts as 0.
            canvas.drawText("${text?.length ?: 0}/$maxLength", scrollX + width - textEndOffset.toFloat(), baseline, paint)
        }
    }

    /**
     * A single FontMetrics holder from fontMetricsLazy is filled on each draw instead of
     * allocating a new one.
     */
    @Suppress("NOTHING_TO_INLINE")
    private inline val fontMetrics get() = fontMetricsLazy.value
}
