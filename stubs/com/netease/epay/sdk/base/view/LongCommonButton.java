// Stand-in for the wallet SDK's LongCommonButton: the full-width confirm button (a plain Button).
package com.netease.epay.sdk.base.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

public class LongCommonButton extends Button {
    public LongCommonButton(Context context) {
        super(context);
    }

    public LongCommonButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
