package com.netease.ncg.hex;

import android.widget.FrameLayout;

import com.netease.android.cloudgame.web.NWebView;

public interface WebViewLoader {
    boolean shouldHandleUrl(String url);

    void attachWebView(FrameLayout layout, boolean webviewFirst, NWebView.Controller webview);

    /** Told each time the page state changes: error is true when the page failed to load. */
    void onLoadResult(NWebView view, boolean error, NWebView.Controller host);
}
