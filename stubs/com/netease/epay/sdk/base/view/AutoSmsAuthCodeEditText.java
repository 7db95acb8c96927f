// Stand-in for the wallet SDK's AutoSmsAuthCodeEditText: the SMS code field (no SMS auto-reading
// here; the code is typed).
package com.netease.epay.sdk.base.view;

import android.content.Context;
import android.util.AttributeSet;

public class AutoSmsAuthCodeEditText extends SimpleEditText {
    public AutoSmsAuthCodeEditText(Context context) {
        super(context);
    }

    public AutoSmsAuthCodeEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
