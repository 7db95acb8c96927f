/*
 * Connects a WebView to its WebViewActivity. JavaScript alerts become toasts, load progress drives
 * the activity's progress bar and handler, and page titles go to the title bar when the activity
 * has showTitle set.
 */
package com.netease.ncg.hex;

import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.netease.android.cloudgame.plugin.link.WebViewActivity;

/** WebView 使用到的 WebChromeClient，用于处理界面和 Js 交互 */
public final class WebViewChromeClient extends WebChromeClient {

    public final WebViewActivity activity;

    @Override
    public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        // Every argument is required; a null one is passed by name to
        // Intrinsics.throwParameterIsNullException and throws.
        if (view == null) {
            Intrinsics.throwParameterIsNullException("view");
            throw null;
        }
        if (url == null) {
            Intrinsics.throwParameterIsNullException("url");
            throw null;
        }
        if (message == null) {
            Intrinsics.throwParameterIsNullException("message");
            throw null;
        }
        if (result == null) {
            Intrinsics.throwParameterIsNullException("result");
            throw null;
        }
        // Confirming first releases the page script waiting on the alert; returning true tells the
        // WebView the alert is handled, so no default dialog appears.
        result.confirm();

        // 将 js 的 alert 改为弹出 toast
        if (view.getContext() != null) {
            // The toast is shown only when the view still has a context.
            GamingUtils.showToastText(message);
        }
        return true;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        if (view == null) {
            Intrinsics.throwParameterIsNullException("view");
            throw null;
        }
        ProgressBar progressBar = WebViewActivity.getBinding(activity).progressBar;
        Intrinsics.checkExpressionValueIsNotNull(progressBar, "viewBinding.progressBar");
        progressBar.setProgress(newProgress);
        // At 100, message 0 is sent to the activity handler after 1000 ms. Any other value cancels
        // a pending message 0 and shows the bar again, so if a load reaches 100 and a new one
        // reports 10 within a second, that delayed message is dropped.
        if (newProgress == 100) {
            activity.handler.sendEmptyMessageDelayed(0, 1000L);
        } else {
            activity.handler.removeMessages(0);
            ProgressBar progressBar1 = WebViewActivity.getBinding(activity).progressBar;
            Intrinsics.checkExpressionValueIsNotNull(progressBar1, "viewBinding.progressBar");
            progressBar1.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        if (view == null) {
            Intrinsics.throwParameterIsNullException("view");
            throw null;
        }
        if (title == null) {
            Intrinsics.throwParameterIsNullException("title");
            throw null;
        }
        // The title is applied only when showTitle is set, and a missing title bar then throws
        // NullPointerException through Intrinsics.
        if (activity.showTitle) {
            NormalActionBar titleBar = activity.getTitleBar();
            if (titleBar == null) {
                Intrinsics.throwNpe();
                throw null;
            }
            titleBar.setTitle(title);
        }
    }

    public WebViewChromeClient(WebViewActivity activity) {
        super();
        this.activity = activity;
    }

}
