// Stand-in for the wallet SDK's FragmentTitleBar: a page title bar with a back button on the left,
// the title (android:text) in the middle and a close button on the right (hidden by default).
package com.netease.epay.sdk.base.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

public class FragmentTitleBar extends FrameLayout {
    private static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";

    private final TextView backView;
    private final TextView titleView;
    private final TextView closeView;

    public FragmentTitleBar(Context context) {
        this(context, null);
    }

    public FragmentTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48,
                context.getResources().getDisplayMetrics());
        setMinimumHeight(height);

        backView = button(context, "‹");
        addView(backView, new LayoutParams(height, height, Gravity.START | Gravity.CENTER_VERTICAL));

        titleView = new TextView(context);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);
        titleView.setGravity(Gravity.CENTER);
        addView(titleView, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.CENTER));

        closeView = button(context, "×");
        closeView.setVisibility(GONE);
        addView(closeView, new LayoutParams(height, height, Gravity.END | Gravity.CENTER_VERTICAL));

        if (attrs != null) {
            int res = attrs.getAttributeResourceValue(ANDROID_NS, "text", 0);
            if (res != 0) {
                titleView.setText(res);
            } else {
                titleView.setText(attrs.getAttributeValue(ANDROID_NS, "text"));
            }
        }
    }

    private static TextView button(Context context, String label) {
        TextView v = new TextView(context);
        v.setText(label);
        v.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 24);
        v.setGravity(Gravity.CENTER);
        v.setClickable(true);
        return v;
    }

    public void setTitle(CharSequence title) {
        titleView.setText(title);
    }

    public void setBackListener(View.OnClickListener listener) {
        backView.setOnClickListener(listener);
    }

    public void setCloseListener(View.OnClickListener listener) {
        closeView.setOnClickListener(listener);
    }

    public void setBackShow(boolean show) {
        backView.setVisibility(show ? VISIBLE : GONE);
    }

    public void setCloseShow(boolean show) {
        closeView.setVisibility(show ? VISIBLE : GONE);
    }
}
