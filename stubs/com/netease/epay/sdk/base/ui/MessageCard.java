// Part of the wallet SDK stand-in: the centered message card (message, optional code, buttons)
// that the SDK's message dialogs show over a dimmed screen.
package com.netease.epay.sdk.base.ui;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

final class MessageCard {
    private MessageCard() {
    }

    static View build(Context context, String title, String msg, String code, String[] buttons,
                      View.OnClickListener[] listeners) {
        float dp = context.getResources().getDisplayMetrics().density;
        FrameLayout root = new FrameLayout(context);
        root.setBackgroundColor(0x99000000);
        root.setClickable(true);

        LinearLayout card = new LinearLayout(context);
        card.setOrientation(LinearLayout.VERTICAL);
        card.setBackgroundColor(0xFFFFFFFF);
        int pad = (int) (20 * dp);
        card.setPadding(pad, pad, pad, (int) (8 * dp));
        card.setClickable(true);

        if (!TextUtils.isEmpty(title)) {
            TextView tv = new TextView(context);
            tv.setText(title);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);
            tv.setGravity(Gravity.CENTER);
            card.addView(tv);
        }
        TextView msgView = new TextView(context);
        msgView.setText(msg);
        msgView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
        msgView.setGravity(Gravity.CENTER);
        card.addView(msgView);
        if (!TextUtils.isEmpty(code)) {
            TextView codeView = new TextView(context);
            codeView.setText(code);
            codeView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
            codeView.setTextColor(0xFF999999);
            codeView.setGravity(Gravity.CENTER);
            card.addView(codeView);
        }
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        for (int i = 0; i < buttons.length; i++) {
            Button b = new Button(context);
            b.setText(buttons[i]);
            b.setOnClickListener(listeners[i]);
            row.addView(b, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        LinearLayout.LayoutParams rowLp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        rowLp.topMargin = (int) (16 * dp);
        card.addView(row, rowLp);

        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams((int) (280 * dp),
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        root.addView(card, lp);
        return root;
    }
}
