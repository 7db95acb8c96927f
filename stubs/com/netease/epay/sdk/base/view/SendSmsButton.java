// Stand-in for the wallet SDK's SendSmsButton: "get code" button; a click asks the listener to send
// an SMS and starts a 60 s cool-down during which clicks are ignored.
package com.netease.epay.sdk.base.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

public class SendSmsButton extends TextView {
    private static final int COLD_SECONDS = 60;

    public interface ISendSmsListener {
        void sendSms();
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final CharSequence idleText;
    private ISendSmsListener listener;
    private int secondsLeft;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            secondsLeft--;
            if (secondsLeft <= 0) {
                resetColdTime();
            } else {
                setText(secondsLeft + "秒后重发");
                handler.postDelayed(this, 1000);
            }
        }
    };

    public SendSmsButton(Context context) {
        this(context, null);
    }

    public SendSmsButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        idleText = TextUtils.isEmpty(getText()) ? "获取验证码" : getText();
        setText(idleText);
        setClickable(true);
        setOnClickListener(v -> sendSms(false));
    }

    public void setListener(ISendSmsListener listener) {
        this.listener = listener;
    }

    public boolean isTicking() {
        return secondsLeft > 0;
    }

    /**
     * Starts the cool-down; alreadySent means the SMS went out elsewhere, so the listener is not
     * asked to send. Ignored while cooling down.
     */
    public void sendSms(boolean alreadySent) {
        if (isTicking()) {
            return;
        }
        secondsLeft = COLD_SECONDS;
        setText(secondsLeft + "秒后重发");
        setEnabled(false);
        handler.postDelayed(tick, 1000);
        if (!alreadySent && listener != null) {
            listener.sendSms();
        }
    }

    /** Stops the cool-down and makes the button usable again. */
    public void resetColdTime() {
        handler.removeCallbacks(tick);
        secondsLeft = 0;
        setText(idleText);
        setEnabled(true);
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacks(tick);
        super.onDetachedFromWindow();
    }
}
