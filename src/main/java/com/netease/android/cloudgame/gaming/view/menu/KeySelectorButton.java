/*
 * Button standing for one key alias: its text defaults to the alias, a click posts a
 * KeyMappingItem for that alias on the EventBus, and a gamepad-key alias also listens for
 * CombineStatus events to disable itself while combining.
 */
package com.netease.android.cloudgame.gaming.view.menu;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatButton;

import com.netease.android.cloudgame.gaming.R;
import com.netease.android.cloudgame.gaming.net.KeyMappingItem;
import com.netease.ncg.hex.EventBus;
import com.netease.ncg.hex.EventBusHolder;
import com.netease.ncg.hex.GamingUtils;
import com.netease.ncg.hex.OnEventTarget;

public final class KeySelectorButton extends AppCompatButton implements View.OnClickListener {

    public final String alias;

    public KeySelectorButton(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        // alias comes from the styleable attribute and is null when the attribute is absent; the
        // TypedArray is recycled right after the read.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.KeySelectorButton);
        alias = typedArray.getString(R.styleable.KeySelectorButton_alias);
        typedArray.recycle();
        setOnClickListener(this);

        if (TextUtils.isEmpty(getText())) {
            setText(alias);
        }

        // Only gamepad-key aliases subscribe to CombineStatus; onDetachedFromWindow unregisters
        // under the same test.
        if (!TextUtils.isEmpty(this.alias) && GamingUtils.isGamePadKey(this.alias)) {
            ((EventBus) EventBusHolder.instance).register(this);
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    public void onDetachedFromWindow() {
        if (!TextUtils.isEmpty(alias) && GamingUtils.isGamePadKey(alias)) {
            ((EventBus) EventBusHolder.instance).unregister(this);
        }
        super.onDetachedFromWindow();
    }

    public static final class CombineStatus {
        public final boolean combining;

        public CombineStatus(boolean combining) {
            this.combining = combining;
        }
    }

    @OnEventTarget("watch Key selector combine status change")
    public void on(CombineStatus status){
        // While combining the button is disabled and its text takes the first of two fixed ARGB
        // colours; otherwise it is enabled with the second.
        this.setEnabled(!status.combining);
        this.setTextColor(status.combining ? 0xFF47494B : 0xFFB4C0C9);
    }

    @Override
    public final void onClick(View view) {
        ((EventBus) EventBusHolder.instance).post(new KeyMappingItem(this.alias));
    }
}
