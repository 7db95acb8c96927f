/*
 * Each constructor lets AppCompatTextView apply attributes and style first, then hands the view to
 * FontUtils.applyCommonFont, so the font step always comes after the styled typeface.
 */
package com.netease.android.cloudgame.commonui.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.netease.ncg.hex.FontUtils;

/**
 * TextView that takes the app's common font when FontUtils applies one.
 */
public class AutoFontTextView extends AppCompatTextView {

    public AutoFontTextView(Context context) {
        super(context);
        FontUtils.applyCommonFont(context, this);
    }

    public AutoFontTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        FontUtils.applyCommonFont(context, this);
    }

    /**
     * defStyleAttr lets a subclass or caller pick a default style before the font is applied.
     */
    public AutoFontTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        FontUtils.applyCommonFont(context, this);
    }
}
