/*
 * A loading overlay that inflates its layout into itself and keeps the reconnect text view so
 * callers can change the message.
 */
package com.netease.ncg.hex;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.netease.android.cloudgame.mini.R;

public final class LoadingView extends FrameLayout
{
    public final AttributeSet attrs;
    public final int defStyleAttr;
    public final int defStyleRes;
    public final TextView loadingText;
    
    // Bits 4 and 8 of defaults replace the style attribute and style resource with -1
    public LoadingView(final Context context, final AttributeSet set, final int defStyleAttr, final int defStyleRes, final int defaults) {
        // The attribute set argument is not passed on; null is given to super and attrs is null as
        // well. For example, defaults 12 sets both style values to -1, while defaults 4 keeps
        // defStyleRes.
        super(context, (AttributeSet)null, (defaults & 4) != 0 ? -1 : defStyleAttr, (defaults & 8) != 0 ? -1 : defStyleRes);
        this.attrs = null;
        this.defStyleAttr = (defaults & 4) != 0 ? -1 : defStyleAttr;
        this.defStyleRes = (defaults & 8) != 0 ? -1 : defStyleRes;
        // Inflating with this as root attaches the layout's views to the frame, which is why
        // findViewById finds the text view right after.
        View.inflate(this.getContext(), R.layout.gaming_view_loading, this);
        final View viewById = this.findViewById(R.id.gaming_reconnect_text);
        Preconditions.checkExpressionValueIsNotNull(viewById, "findViewById(R.id.gaming_reconnect_text)");
        this.loadingText = (TextView)viewById;
    }
    
    /**
     * A null text throws instead of clearing the label.
     */
    public final void setLoadingText(final String text) {
        if (text != null) {
            this.loadingText.setText((CharSequence)text);
            return;
        }
        Preconditions.throwParameterIsNullException("txt");
        throw null;
    }
    
    public final AttributeSet getAttrs() {
        return this.attrs;
    }
    
    public final int getDefStyleAttr() {
        return this.defStyleAttr;
    }
    
    public final int getDefStyleRes() {
        return this.defStyleRes;
    }
}
