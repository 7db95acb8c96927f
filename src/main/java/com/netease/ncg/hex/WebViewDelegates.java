package com.netease.ncg.hex;

import android.graphics.Bitmap;
import android.webkit.WebView;

import java.util.ArrayList;
import java.util.List;

/**
 * The hooks set on one NCGWebView, called in the order they were added. A yes/no question is
 * answered yes as soon as one hook says yes.
 */
public final class WebViewDelegates implements WebViewClientCallbacks {
    /**
     * Injected when a page starts to show: makes sure window.NCGJsBridge exists and tells the page
     * once that the native side is there (event "NCGJsBridgeReady").
     */
    public static final String BRIDGE_SCRIPT = "(function(){var b=window.NCGJsBridge||{};window.NCGJsBridge=b;"
            + "if(b.nativeReady){return;}b.nativeReady=true;"
            + "var e=document.createEvent('Events');e.initEvent('NCGJsBridgeReady',false,false);document.dispatchEvent(e);})()";

    public final List<WebViewDelegate> delegateList = new ArrayList<>();

    public String getBridgeScript() {
        return BRIDGE_SCRIPT;
    }

    @Override
    public boolean shouldOverrideUrl(WebView webView, String url) {
        for (WebViewDelegate delegate : new ArrayList<>(delegateList)) {
            if (delegate.shouldOverrideUrl(webView, url)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean shouldInterceptUrl(String url) {
        for (WebViewDelegate delegate : new ArrayList<>(delegateList)) {
            if (delegate.shouldInterceptUrl(url)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean isUrlBlocked(String url) {
        for (WebViewDelegate delegate : new ArrayList<>(delegateList)) {
            if (delegate.isUrlBlocked(url)) {
                return true;
            }
        }
        return false;
    }

    /** True when a hook took the page's alert message as its own; otherwise it is shown as a toast. */
    public boolean handleJsAlert(String message) {
        for (WebViewDelegate delegate : new ArrayList<>(delegateList)) {
            if (delegate.handleJsAlert(message)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        for (WebViewDelegate delegate : new ArrayList<>(delegateList)) {
            delegate.onPageStarted(view, url, favicon);
        }
    }

    @Override
    public void onPageCommitVisible(WebView view, String url) {
        for (WebViewDelegate delegate : new ArrayList<>(delegateList)) {
            delegate.onPageCommitVisible(view, url);
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        for (WebViewDelegate delegate : new ArrayList<>(delegateList)) {
            delegate.onPageFinished(view, url);
        }
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        for (WebViewDelegate delegate : new ArrayList<>(delegateList)) {
            delegate.onReceivedError(view, errorCode, description, failingUrl);
        }
    }

    public void onReceivedTitle(WebView view, String title) {
        for (WebViewDelegate delegate : new ArrayList<>(delegateList)) {
            delegate.onReceivedTitle(view, title);
        }
    }

    @Override
    public void onJsMessage(String action, String payload) {
        for (WebViewDelegate delegate : new ArrayList<>(delegateList)) {
            delegate.onJsMessage(action, payload);
        }
    }
}
