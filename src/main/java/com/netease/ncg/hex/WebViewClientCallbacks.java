/*
 * Hooks a web view client can delegate to: URL overriding, interception and blocking checks,
 * page-load stages, load errors and messages from JavaScript.
 */
package com.netease.ncg.hex;

import android.graphics.Bitmap;
import android.webkit.WebView;

public interface WebViewClientCallbacks {
    boolean shouldOverrideUrl(WebView webView, String url);

    boolean shouldInterceptUrl(String url);

    boolean isUrlBlocked(String url);

    void onPageStarted(WebView view, String url, Bitmap favicon);

    void onPageCommitVisible(WebView view, String url);

    void onPageFinished(WebView view, String url);

    void onReceivedError(WebView view, int errorCode, String description, String failingUrl);

    void onJsMessage(String action, String payload);
}
