package com.netease.ncg.hex;

import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * The plain action bar of BaseActivity: the back button on the left of the action_bar_container
 * layout (view), and a one-line title in its center container.
 */
public class NormalActionBar extends ActionBarHelper {
    public final View view;
    public TextView titleView;

    public NormalActionBar(View view) {
        super(view);
        this.view = view;
    }

    public final void setTitle(String title) {
        if (titleView == null) {
            titleView = new TextView(view.getContext());
            titleView.setSingleLine(true);
            titleView.setEllipsize(TextUtils.TruncateAt.END);
            titleView.setGravity(Gravity.CENTER);
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
            setCenterView(titleView, new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER));
        }
        titleView.setText(title);
    }
}
