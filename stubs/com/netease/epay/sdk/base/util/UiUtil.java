// Stand-in for the wallet SDK's UiUtil: dp to px.
package com.netease.epay.sdk.base.util;

import android.content.Context;
import android.util.TypedValue;

public class UiUtil {
    public static int dp2px(Context context, int dp) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics()));
    }
}
