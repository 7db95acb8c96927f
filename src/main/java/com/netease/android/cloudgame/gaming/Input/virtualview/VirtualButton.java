/*
 * A key button for on-screen game input. When its XML attributes give a non-zero key code and a
 * non-empty key name, it turns each press into a key-down and each release into a key-up message
 * for the gaming runtime. Buttons marked capital listen on the global event bus only while
 * attached, and switch their label's case when a CapitalChange event arrives. Setting a click
 * listener removes the key forwarding, so the button then acts as a plain click button that still
 * notifies BackKeyState.
 */
package com.netease.android.cloudgame.gaming.Input.virtualview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;

import com.netease.android.cloudgame.gaming.R;
import com.netease.ncg.hex.BackKeyState;
import com.netease.ncg.hex.EventBus;
import com.netease.ncg.hex.GamingRuntime;
import com.netease.ncg.hex.GamingUtils;
import com.netease.ncg.hex.OnEventTarget;
import com.netease.ncg.hex.BusRegistry;

@SuppressLint("ClickableViewAccessibility")
public final class VirtualButton extends AppCompatButton implements View.OnTouchListener {

    /**
     * Key forwarding needs both a non-zero keyCode and a non-empty keyName. Without them no touch
     * listener is installed, and onTouch returns false.
     */
    public final int keyCode;
    public final String keyName;

    /**
     * Passed along with every key-down. It defaults to 0 when the attribute is absent.
     */
    public int keyState;

    public final GamingRuntime reporter;

    /**
     * Only buttons with this flag register on the bus, so only they ever receive CapitalChange
     * events.
     */
    public final boolean capital;

    /**
     * The last case state applied. It is null until the first event arrives and is used to skip
     * repeated events.
     */
    @Nullable
    public CapitalState capitalState;

    public VirtualButton(Context context, AttributeSet attrs) {
        super(context, attrs, 0/*defStyleAttr*/);
        // Every attribute must be read before recycle, which releases the array.
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.VirtualButton);
        capital = array.getBoolean(R.styleable.VirtualButton_VirtualCapital, false);
        keyCode = array.getInteger(R.styleable.VirtualButton_VirtualKeyCode, 0);
        keyName = array.getString(R.styleable.VirtualButton_VirtualKeyName);
        keyState = array.getInteger(R.styleable.VirtualButton_VirtualKeyState, 0);
        array.recycle();

        reporter = GamingUtils.requireRuntime(context);
        if (keyCode != 0 && !TextUtils.isEmpty(keyName)) {
            super.setOnTouchListener(this);
        }
        setClickable(true);
    }

    /**
     * The payload of the CapitalChange event. Equality compares only the flag.
     */
    public static final class CapitalState {
        public final boolean capital;

        public CapitalState(boolean capital) {
            this.capital = capital;
        }

        @Override
        public boolean equals(Object object) {
            if (object == null) {
                return false;
            }
            if (object == this) {
                return true;
            }
            if (!(object instanceof CapitalState)) {
                return false;
            }
            return capital == ((CapitalState)object).capital;
        }
    }

    @OnEventTarget("CapitalChange")
    public final void on(CapitalState state) {
        // A repeated state is ignored. For example, after one event with capital=true, a second
        // capital=true event leaves the text untouched.
        if (capitalState != null && capitalState.equals(state)) {
            return;
        }
        capitalState = state;
        // The state is stored before this null check, so a button with no text still records it.
        CharSequence sequence = getText();
        if (sequence == null) {
            return;
        }
        String text = String.valueOf(sequence);
        // toUpperCase and toLowerCase use the default locale and rewrite the whole label.
        if (state.capital) {
            text = text.toUpperCase();
        } else {
            text = text.toLowerCase();
        }
        setText(text);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (reporter == null || keyCode == 0 || TextUtils.isEmpty(keyName)) {
            return false;
        }
        switch (event.getActionMasked()) {
            // Returning true on down keeps the rest of the gesture on this view. The key-down
            // carries keyState, and the selected flag drives the pressed look.
            case MotionEvent.ACTION_DOWN:
                BackKeyState.dispatcher.sendKeyDown(keyCode, keyName, keyState, reporter);
                v.setSelected(true);
                BackKeyState.notifyClick(v);
                return true;
            // Cancel and outside are treated as a release, so an interrupted gesture still sends
            // the key-up message. That message carries the dispatcher's current modifier state,
            // and performClick runs any click handling after the release.
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_OUTSIDE:
                reporter.sendMessage(105, keyCode, keyName, BackKeyState.dispatcher.modifierState);
                v.setSelected(false);
                v.performClick();
                return true;
            // Moves are consumed so the gesture is not handed to another view before the up event.
            case MotionEvent.ACTION_MOVE:
                return true;
        }
        // Other actions, such as a second pointer going down, are left unhandled.
        return false;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registration happens only for capital buttons. onDetachedFromWindow mirrors this check,
        // so register and unregister stay paired.
        if (!capital) {
            return;
        }
        ((EventBus) BusRegistry.GLOBAL_POLICY).register(this);
    }

    @Override
    public void onDetachedFromWindow() {
        if (capital) {
            ((EventBus) BusRegistry.GLOBAL_POLICY).unregister(this);
        }
        super.onDetachedFromWindow();
    }

    @Override
    public void setOnClickListener(@Nullable OnClickListener l) {
        // Clears the key-forwarding touch listener first, so a button with a click listener never
        // sends key events. The wrapper calls BackKeyState.notifyClick before the given listener,
        // and passing null clears both handlers.
        super.setOnTouchListener(null);
        super.setOnClickListener(l != null ? (it) -> {
            BackKeyState.notifyClick(it);
            l.onClick(it);
        } : null);
    }
}
