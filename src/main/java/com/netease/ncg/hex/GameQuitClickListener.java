/*
 * Link handler for the quit prompt text. It logs the clicked URL and, when the URL is non-empty,
 * opens it in the full-screen web view activity through ARouter, using the stored Activity for
 * navigation.
 */
package com.netease.ncg.hex;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;

/**
 * 云电脑到期退出提示中链接的点击事件响应
 */
public final class GameQuitClickListener implements LinkSpan.LinkClickListener {
    public final Activity activity;

    @Override
    public void onLinkClicked(View view, String url) {
        NcgLogger.info("GameQuitUtil", "click quitCloudPcExpire text url " + url);
        // A null or empty URL is only logged.
        if (!TextUtils.isEmpty(url)) {
            ARouter.getInstance().build("/libgaming/WebViewFullScreenActivity").withString("Url", url).navigation(activity);
        }
    }

    public GameQuitClickListener(Activity activity) {
        this.activity = activity;
    }
}
