/*
 * Dialog settings: content, display duration, button text, cancelable flag, style, two listeners
 * and an extra object. The short constructors forward to the mask constructor. Each set mask bit
 * replaces the matching argument with a default, and then the full constructor rejects a null
 * content or button text.
 */
package com.netease.ncg.hex;

import android.view.View;

import com.netease.android.cloudgame.plugin.R;
import com.netease.android.cloudgame.utils.ExtFunctionsKt;

public final class DialogParams {

    /**
     * Unlike the other fields it is not final, so the duration can be changed after construction.
     */
    public int durationMs;
    public final CharSequence content;
    public final String buttonText;
    public final boolean cancelable;
    public final int style;
    public final HighlightSpan.SpanClickListener buttonListener;
    public final View.OnClickListener clickListener;
    public final Object extra;

    public DialogParams(
            CharSequence content
    ) {
        // Mask 254 sets every bit from 2 to 128, so only content is kept. The duration becomes
        // 5000 ms, the button text becomes the common_i_know string, cancelable becomes true, the
        // style becomes 1, and the listeners and extra become null.
        this(content, 0, null, false, 0, null, null, null, 254);
    }

    public DialogParams(
            CharSequence content, int durationMs
    ) {
        // Mask 252 clears bit 2, so the given durationMs is kept and every other default matches
        // the content-only form.
        this(content, durationMs, null, false, 0, null, null, null, 252);
    }

    public DialogParams(
            CharSequence content, int durationMs, String buttonText
    ) {
        // Mask 248 keeps the first three arguments: cancelable, style 1, the rest null.
        this(content, durationMs, buttonText, false, 0, null, null, null, 248);
    }

    public DialogParams(
            CharSequence content, int durationMs, String buttonText, boolean cancelable
    ) {
        // Mask 240 keeps content, duration, button text and cancelable. Only the style, both
        // listeners and extra take defaults.
        this(content, durationMs, buttonText, cancelable, 0, null, null, null, 240);
    }

    public DialogParams(
            CharSequence content,
            int durationMs,
            String buttonText,
            boolean cancelable,
            int style,
            HighlightSpan.SpanClickListener buttonListener,
            View.OnClickListener clickListener,
            Object extra
    ) {
        // Content and button text must both be non-null. The helper reports the parameter name,
        // which for the button is "btnText".
        if (content == null) {
            Preconditions.throwParameterIsNullException("content");
            throw null;
        }
        if (buttonText == null) {
            Preconditions.throwParameterIsNullException("btnText");
            throw null;
        }
        this.content = content;
        this.durationMs = durationMs;
        this.buttonText = buttonText;
        this.cancelable = cancelable;
        this.style = style;
        this.buttonListener = buttonListener;
        this.clickListener = clickListener;
        this.extra = extra;
    }

    // bits set in mask select the default value for the matching argument
    public DialogParams(
            CharSequence content,
            int durationMs,
            String buttonText,
            boolean cancelable,
            int style,
            HighlightSpan.SpanClickListener buttonListener,
            View.OnClickListener clickListener,
            Object extra,
            int mask
    ) {
        // No bit covers content, so it is always passed through. Example: with mask 4 and a null
        // buttonText, the text becomes the common_i_know string and passes the null check. Without
        // bit 4, a null buttonText fails.
        this(
                content,
                (mask & 2) != 0 ?
                        5000 : durationMs, (mask & 4) != 0 ?
                        ExtFunctionsKt.getAppString(R.string.common_i_know) : buttonText, (mask & 8) != 0 ?
                        true : cancelable,
                (mask & 16) != 0 ?
                        1 : style, (mask & 32) != 0 ?
                        null : buttonListener, (mask & 64) != 0 ?
                        null : clickListener, (mask & 128) != 0 ?
                        null : extra
        );
    }
}
