package com.netease.ncg.hex;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.webkit.WebView;

import com.netease.android.cloudgame.web.NWebView;

import org.json.JSONObject;

/**
 * The hooks of one NWebView page: loading and error state, the page's URL filter, links to other
 * apps, and method calls from the page.
 */
public final class WebViewDelegate implements WebViewClientCallbacks {
    public final NWebView.Controller host;
    public final NWebView view;

    public WebViewDelegate(NWebView.Controller host, NWebView view) {
        this.host = host;
        this.view = view;
    }

    /** The page's URL filter decides; a URL it accepts is not loaded here. */
    @Override
    public boolean shouldOverrideUrl(WebView webView, String url) {
        NWebView.UrlFilter filter = host.urlFilter;
        return filter != null && url != null && filter.accept(url);
    }

    /** Any scheme a web view cannot load itself is handed to another app. */
    @Override
    public boolean shouldInterceptUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        String lower = url.toLowerCase(java.util.Locale.US);
        return !(lower.startsWith("http:") || lower.startsWith("https:") || lower.startsWith("about:")
                || lower.startsWith("javascript:") || lower.startsWith("file:") || lower.startsWith("data:")
                || lower.startsWith("blob:"));
    }

    /** Nothing is blocked beyond what the URL filter takes. */
    @Override
    public boolean isUrlBlocked(String url) {
        return false;
    }

    /**
     * An alert whose text is a JSON object with "method" (and optional "data") is a call from the
     * page, not a message for the user.
     */
    public boolean handleJsAlert(String message) {
        if (message == null || !message.trim().startsWith("{")) {
            return false;
        }
        try {
            JSONObject json = new JSONObject(message);
            String method = json.optString("method");
            if (TextUtils.isEmpty(method)) {
                return false;
            }
            onJsMessage(method, json.optString("data"));
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    public void onPageStarted(WebView webView, String url, Bitmap favicon) {
        VLog.d("NWebView", "onPageStarted " + url);
        NWebView.Controller.setState(host, 1);
    }

    /** The page shows: loading ends, unless the main page failed. */
    @Override
    public void onPageCommitVisible(WebView webView, String url) {
        if (host.state == 2) {
            return;
        }
        NWebView.Controller.setState(host, 0);
        host.loaded = true;
    }

    @Override
    public void onPageFinished(WebView webView, String url) {
        VLog.d("NWebView", "onPageFinished " + url);
    }

    /** Only an error of the page itself (not of one of its resources) shows the error view. */
    @Override
    public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
        VLog.e("NWebView", "onReceivedError " + errorCode + " " + description + " " + failingUrl);
        if (failingUrl != null && (failingUrl.equals(host.url) || failingUrl.equals(webView.getUrl()))) {
            NWebView.Controller.setState(host, 2);
        }
    }

    public void onReceivedTitle(WebView webView, String title) {
        VLog.d("NWebView", "onReceivedTitle " + title);
    }

    @Override
    public void onJsMessage(String action, String payload) {
        NWebView.Controller.handleMethod(host, action, payload);
    }
}
