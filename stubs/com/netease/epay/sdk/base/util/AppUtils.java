// Stand-in for the wallet SDK's AppUtils: opens the wallet app by its link, else the fallback page.
package com.netease.epay.sdk.base.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.netease.epay.sdk.base.ui.WebViewActivity;

public class AppUtils {
    public static void goEpayAppOrFallbackUrl(Activity activity, String appUrl, String fallbackUrl) {
        if (activity == null) {
            return;
        }
        if (!TextUtils.isEmpty(appUrl)) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(appUrl));
            if (intent.resolveActivity(activity.getPackageManager()) != null) {
                activity.startActivity(intent);
                return;
            }
        }
        if (!TextUtils.isEmpty(fallbackUrl)) {
            WebViewActivity.launch(activity, fallbackUrl);
        }
    }
}
