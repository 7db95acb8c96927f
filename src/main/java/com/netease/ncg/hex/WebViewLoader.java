package com.netease.ncg.hex;

import android.widget.FrameLayout;

import com.netease.android.cloudgame.web.NWebView;

public interface WebViewLoader {
    boolean shouldHandleUrl(String url);

    void attachWebView(FrameLayout layout, boolean webviewFirst, NWebView.WebHost webview);
}
