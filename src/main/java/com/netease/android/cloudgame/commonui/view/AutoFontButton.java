/*
 * Each constructor lets AppCompatButton apply the XML attributes and style first, then passes the
 * view to FontUtils.applyCommonFont, so the font step runs after the styled typeface is set.
 */
package com.netease.android.cloudgame.commonui.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

import com.netease.ncg.hex.FontUtils;

/**
 * Button that takes the app's common font when FontUtils applies one.
 */
public class AutoFontButton extends AppCompatButton {

    /**
     * Used when the button is built in code, with no attributes to read.
     */
    public AutoFontButton(Context context) {
        super(context);
        FontUtils.applyCommonFont(context, this);
    }

    public AutoFontButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        FontUtils.applyCommonFont(context, this);
    }

    public AutoFontButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        FontUtils.applyCommonFont(context, this);
    }
}
