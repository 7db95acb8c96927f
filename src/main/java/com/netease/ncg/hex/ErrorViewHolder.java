package com.netease.ncg.hex;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.netease.android.cloudgame.web.NWebView;

/**
 * The error view of an NWebView (built on the first error) with its reload button.
 */
public final class ErrorViewHolder {
    public LinearLayout layout;

    /** Reload: back to loading and the last URL loaded again. */
    public static void onReloadClick(NWebView.Controller host, View view) {
        NWebView.Controller.setState(host, 1);
        if (!TextUtils.isEmpty(host.url)) {
            host.webView.loadUrl(host.url);
        } else {
            host.webView.reload();
        }
    }
}
