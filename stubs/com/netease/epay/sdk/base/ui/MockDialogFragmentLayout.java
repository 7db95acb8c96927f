// Stand-in for the wallet SDK's MockDialogFragmentLayout: the root of an SDK page. It dims what lies
// behind and holds the page content at the bottom like a sheet, or over the whole screen.
package com.netease.epay.sdk.base.ui;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class MockDialogFragmentLayout extends FrameLayout {

    public MockDialogFragmentLayout(Context context, View content) {
        this(context, content, false);
    }

    /** fillScreen: the content covers the whole screen instead of sitting at the bottom. */
    public MockDialogFragmentLayout(Context context, View content, boolean fillScreen) {
        super(context);
        setBackgroundColor(0x99000000);
        // Touches on the dimmed area stay here instead of reaching the views behind.
        setClickable(true);
        LayoutParams lp = fillScreen
                ? new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                : new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM);
        if (content.getParent() instanceof ViewGroup) {
            ((ViewGroup) content.getParent()).removeView(content);
        }
        if (content.getBackground() == null) {
            content.setBackgroundColor(0xFFFFFFFF);
        }
        content.setClickable(true);
        addView(content, lp);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }
}
