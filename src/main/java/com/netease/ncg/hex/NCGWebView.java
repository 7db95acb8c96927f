/*
 * Configures a WebView for H5 pages and forwards its page, title, alert, error and URL events to a
 * WebViewDelegates object. The Chrome and WebView clients share two state objects. progressState
 * lets the bridge script from delegates be injected once per page load. pageLoadState delays the
 * page-visible notice until the content has height. Scripts run through evaluateScript, and the
 * callBridge methods escape their string arguments before formatting a window.NCGJsBridge call.
 * Picking a local file goes through a storage-permission dialog, and fileCallback is held until it
 * is answered.
 */
package com.netease.ncg.hex;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.ConsoleMessage;
import android.webkit.CookieManager;
import android.webkit.JsResult;
import android.webkit.PermissionRequest;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.annotation.UiThread;
import androidx.core.view.ViewCompat;

import com.netease.android.cloudgame.application.CGApp;
import com.netease.android.cloudgame.gaming.R;
import com.netease.android.cloudgame.utils.DevicesUtils;

import java.util.Locale;

public final class NCGWebView extends WebView {
    /**
     * Set back to true by onPageStarted and cleared by whichever of onProgressChanged (above 25)
     * or onPageFinished sees it first, so the bridge script is injected once per load.
     */
    public final ProgressState progressState = new ProgressState();
    /**
     * Holds a finished page's URL whose visible notice waits until the content height is nonzero;
     * invalidate reads and clears it.
     */
    @Nullable
    public final PageLoadState pageLoadState = new PageLoadState();
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * File chooser callback held between onShowFileChooser and the picker outcome; openImagePicker
     * answers it with an empty array and clears it when no picker can be shown.
     */
    public ValueCallback<Uri[]> fileCallback = null;
    public final AbilityInfo clientHelper = new AbilityInfo();
    /**
     * Posted 500 ms after onResume; onJsAlert confirms and drops the resulting alert with message
     * resume instead of showing it.
     */
    public final Runnable resumeRunnable = () -> evaluateScript("alert('resume')");
    /**
     * True only for one device whose model, device and manufacturer all match case-insensitively,
     * on API 23; evaluateScript then uses evaluateJavascript instead of loadUrl.
     */
    public final boolean isMeizuBrokenWebView;
    /**
     * setDelegate appends to this object's delegateList without checking for duplicates.
     */
    public WebViewDelegates delegates = new WebViewDelegates();

    public NCGWebView(Context context) {
        super(context);

        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setBuiltInZoomControls(true);
        settings.setDomStorageEnabled(true);
        settings.setDisplayZoomControls(false);
        settings.setAllowContentAccess(true);
        settings.setAllowFileAccess(true);
        settings.setAppCacheEnabled(true);
        // The cache path is set only when a context is present, but the app cache stays enabled
        // either way.
        if (getContext() != null) {
            settings.setAppCachePath(getContext().getCacheDir().toString());
        }

        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setPluginState(WebSettings.PluginState.ON_DEMAND);

        // The user agent is derived from the default one by DevicesUtils.getUserAgent.
        settings.setUserAgentString(DevicesUtils.getUserAgent(settings.getUserAgentString()));
        settings.setSupportZoom(false);
        this.setWebChromeClient(new NCGChromeClient());
        this.setWebViewClient(new NCGWebViewClient());
        // Third-party cookies are accepted for this view only.
        CookieManager.getInstance().setAcceptThirdPartyCookies(this, true);
        this.isMeizuBrokenWebView = Build.VERSION.SDK_INT == 23 && "M2 E".equalsIgnoreCase(Build.MODEL) && "M2E".equalsIgnoreCase(Build.DEVICE) && "Meizu".equalsIgnoreCase(Build.MANUFACTURER);
    }

    /**
     * Tears down in order: cancel the pending resume alert, blank the page, detach from the
     * parent, then destroy on a later main-thread pass through CGApp's handler, so destroy runs
     * after the removal.
     */
    public final void destroyWebView() {
        this.removeCallbacks(this.resumeRunnable);
        super.loadUrl("about:blank");
        ViewParent parent = this.getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(this);
        }

        this.removeAllViewsInLayout();
        CGApp.getMainHandler().post(this::destroy);
    }

    /**
     * Drops the script silently when the context is a finishing Activity or the view is detached.
     * The javascript: prefix is added here, so callers pass bare text; for example,
     * alert('resume') becomes javascript:alert('resume').
     */
    @UiThread
    public final void evaluateScript(String script) {
        if (this.getContext() instanceof Activity && ((Activity) this.getContext()).isFinishing()) {
            return;
        }

        if (ViewCompat.isAttachedToWindow(this)) {
            if (this.isMeizuBrokenWebView) {
                super.evaluateJavascript(StringUtils.concat("javascript:", script), null);
            } else {
                super.loadUrl(StringUtils.concat("javascript:", script));
            }
        }
    }

    /**
     * Appends to delegates.delegateList rather than replacing an earlier delegate.
     */
    public final void setDelegate(WebViewDelegate delegate) {
        delegates.delegateList.add(delegate);
    }

    /**
     * Static accessor used by the alert handler that the Chrome client posts.
     */
    public static WebViewDelegates getDelegates(NCGWebView webView) {
        return webView.delegates;
    }

    @SuppressLint({"JavascriptInterface", "AddJavascriptInterface"})
    @Override
    public final void addJavascriptInterface(@NonNull Object helper, @NonNull String name) {
        super.addJavascriptInterface(helper, name);
    }

    @Override
    public final void destroy() {
        super.destroy();
    }

    @Override
    public final void invalidate() {
        // Each redraw checks for a deferred page-visible notice. Once onPageFinished has set
        // pageLoaded and the content height turns positive, delegates are told once and the state
        // is reset, so later redraws do nothing.
        super.invalidate();
        PageLoadState state = this.pageLoadState;
        if (state != null && state.pageLoaded && this.getContentHeight() > 0) {
            this.delegates.onPageCommitVisible(this, state.pendingUrl);
            state.pageLoaded = false;
            state.pendingUrl = "";
        }
    }

    @Override
    public final void loadUrl(@NonNull String url) {
        super.loadUrl(url);
    }

    @Override
    public final void onResume() {
        // Requests focus and schedules the resume alert; destroyWebView removes this callback so
        // it cannot fire on a torn-down view.
        super.onResume();
        this.requestFocus();
        this.postDelayed(this.resumeRunnable, 500L);
    }

    /**
     * Formats window.NCGJsBridge.<event>('<json>') with Locale.US. json is escaped but event goes
     * in as it is; for example, event onX with json {"a":"b'c"} gives
     * window.NCGJsBridge.onX('{"a":"b\'c"}').
     */
    public void callBridge(String event, String json) {
        evaluateScript(String.format(Locale.US, "window.NCGJsBridge.%s('%s')", event, escapeJs(json)));
    }

    /**
     * Same as callBridge, with a second escaped string argument after the first.
     */
    public void callBridgeWithTwoArgs(String event, String json, String arg3) {
        evaluateScript(String.format(Locale.US, "window.NCGJsBridge.%s('%s','%s')", event, escapeJs(json), escapeJs(arg3)));
    }

    /**
     * The number is formatted with %d and then wrapped in quotes, so the page receives it as a
     * string; for example, 42 arrives as '42'.
     */
    public void callBridgeWithLong(String event, long number, String dataJson) {
        evaluateScript(String.format(Locale.US, "window.NCGJsBridge.%s('%d','%s')", event, Long.valueOf(number), escapeJs(dataJson)));
    }

    /**
     * Passes three escaped string arguments in the given order.
     */
    public void callBridgeWithThreeArgs(String event, String entryName, String value, String dataJson) {
        evaluateScript(String.format(Locale.US, "window.NCGJsBridge.%s('%s','%s','%s')", event, escapeJs(entryName), escapeJs(value), escapeJs(dataJson)));
    }

    /**
     * Escapes text for use inside a single-quoted JavaScript literal. Backslash is doubled first,
     * so the backslashes added by the later replacements are not doubled again. Quote, CR, LF and
     * the two Unicode line and paragraph separators are escaped because they would end the
     * literal. Null stays null, and String.format then writes the text null.
     */
    private static String escapeJs(String s) {
        if (s == null) {
            return null;
        }
        return s.replace("\\", "\\\\").replace("'", "\\'").replace("\n", "\\n").replace("\r", "\\r")
                .replace("\u2028", "\\u2028").replace("\u2029", "\\u2029");
    }

    public static final class ProgressState {
        /**
         * True from page start until the bridge script has been injected for that load.
         */
        public boolean firstProgress = true;
    }

    /**
     * pageLoaded true means onPageFinished ran while the content height was zero; pendingUrl then
     * holds that page's URL for the deferred notice.
     */
    public class PageLoadState {
        public boolean pageLoaded = false;
        public String pendingUrl = "";

        public PageLoadState() {
        }

    }

    public final class NCGChromeClient extends WebChromeClient {

        public NCGChromeClient() {
        }

        /**
         * When permissionResult.isVisible() is false, shows a no-permission toast, answers the
         * pending file callback with an empty array and clears it, so the page's chooser is not
         * left waiting. Otherwise starts a pick intent for external images with request code
         * 10000. The cast of the context to Activity and the launch sit inside the try, so any
         * failure falls back to the same empty answer.
         */
        public void openImagePicker(ActivityHook permissionResult) {
            if (!permissionResult.isVisible()) {
                GamingUtils.showToastRes(R.string.common_read_image_no_permission);
                Uri[] emptyUris = new Uri[0];
                ValueCallback<Uri[]> callback = NCGWebView.this.fileCallback;
                if (callback != null) {
                    callback.onReceiveValue(emptyUris);
                }

                NCGWebView.this.fileCallback = null;
            } else {
                try {
                    Intent intent = new Intent("android.intent.action.PICK", (Uri) null);
                    Activity activity = (Activity) NCGWebView.this.getContext();
                    intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                    activity.startActivityForResult(intent, 10000);
                } catch (Exception e) {
                    NcgLogger.printThrowableStack(e);
                    Uri[] emptyUris = new Uri[0];
                    ValueCallback<Uri[]> callback = NCGWebView.this.fileCallback;
                    if (callback != null) {
                        callback.onReceiveValue(emptyUris);
                    }

                    NCGWebView.this.fileCallback = null;
                }
            }

        }

        /**
         * Injects the bridge script the first time progress passes 25 in a load, which can happen
         * before onPageFinished; firstProgress ensures only one of the two paths injects it. A
         * null view skips everything, including the super call.
         */
        @Override
        public void onProgressChanged(@Nullable WebView webView, int newProgress) {
            if (webView != null) {
                ProgressState state = NCGWebView.this.progressState;
                boolean firstOverThreshold = false;
                if (newProgress > 25 && state.firstProgress) {
                    state.firstProgress = false;
                    firstOverThreshold = true;
                }

                if (firstOverThreshold) {
                    NCGWebView.this.evaluateScript(NCGWebView.this.delegates.getBridgeScript());
                }

                super.onProgressChanged(webView, newProgress);
            }
        }

        @Override
        public void onReceivedTitle(WebView webView, String title) {
            NCGWebView.this.delegates.onReceivedTitle(webView, title);
        }

        /**
         * Stores the callback, then asks PayProvider's createDialog for the storage read
         * permission. The rationale callback shows a cancelable dialog whose buttons resolve or
         * reject the request, and openImagePicker handles the outcome. Returning true tells
         * WebView that this code will answer the callback.
         */
        @Override
        public boolean onShowFileChooser(WebView webView, final ValueCallback<Uri[]> valueCallback, WebChromeClient.FileChooserParams fileChooserParams) {
            NCGWebView.this.fileCallback = valueCallback;
            ServiceLocator.get(PayProvider.class).createDialog("android.permission.READ_EXTERNAL_STORAGE", permissionRequest -> {
                Activity activity = (Activity) NCGWebView.this.getContext();
                DialogHelper.instance.createCancelableDialog(activity, R.string.common_permission_read_storage_title,
                        R.string.common_permission_read_storage_request_tip,
                        view -> permissionRequest.resolve(Boolean.TRUE),
                        view -> permissionRequest.reject(null)).show();
            }, this::openImagePicker, GamingUtils.findActivityFromView(webView));
            return true;
        }

        /**
         * Logs console output with its source and line; returning true marks the message as
         * handled.
         */
        @Override
        public boolean onConsoleMessage(ConsoleMessage cmsg) {
            NcgLogger.infoObjects("WebViewEx", "H5", cmsg.message(), cmsg.sourceId(), cmsg.lineNumber());
            return true;
        }

        /**
         * Confirms every alert at once, so the page never blocks on a dialog. The internal resume
         * alert is dropped. Any other message is posted to the view's thread and shown as a toast
         * unless delegates.handleJsAlert returns true.
         */
        @Override
        public boolean onJsAlert(WebView view, String url, final String message, JsResult result) {
            result.confirm();
            if ("resume".equals(message)) {
                return true;
            }
            NCGWebView.this.post(() -> {
                if (!NCGWebView.getDelegates(NCGWebView.this).handleJsAlert(message)) {
                    GamingUtils.showToast(message);
                }
            });
            return true;
        }

        /**
         * Every permission request from the page is denied on the UI thread, but only when the
         * context is an Activity.
         */
        @Override
        @RequiresApi(api = 21)
        public void onPermissionRequest(PermissionRequest request) {
            if (NCGWebView.this.getContext() instanceof Activity) {
                Activity activity = (Activity) NCGWebView.this.getContext();
                activity.runOnUiThread(() -> request.deny());
            }

        }
    }

    public final class NCGWebViewClient extends WebViewClient {
        @Override
        public final void onReceivedSslError(WebView webView, SslErrorHandler handler, SslError error) {
            NcgLogger.error("WebViewUtils", "ssl error: " + error);
            handler.cancel();
        }

        /**
         * Older callback; the WebResourceRequest overload below passes the same four values to
         * delegates.
         */
        @Override
        public final void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            NCGWebView.this.delegates.onReceivedError(view, errorCode, description, failingUrl);
        }

        /**
         * Checks in order. The two payment-app schemes and sms: open through an external intent,
         * with a toast on failure for the payment schemes. URLs the delegates intercept go to
         * openExternalApp, and blocked URLs are dropped. After that, the delegates or the default
         * handling decide. Returning true keeps the URL out of this WebView, and without a context
         * nothing is overridden.
         */
        @Override
        public final boolean shouldOverrideUrlLoading(final WebView webView, final String url) {
            Context context = webView.getContext();
            if (context == null) {
                return false;
            }
            if (url.startsWith("weixin://wap/pay?")) {
                try {
                    Intent intent = new Intent();
                    intent.setAction("android.intent.action.VIEW");
                    intent.setData(Uri.parse(url));
                    context.startActivity(intent);
                } catch (Exception e) {
                    NcgLogger.printThrowableStack(e);
                    GamingUtils.showToastRes(R.string.common_please_install_wechat);
                }
                return true;
            }
            if (url.startsWith("alipays://platformapi/startApp?")) {
                try {
                    Intent intent = new Intent();
                    intent.setAction("android.intent.action.VIEW");
                    intent.setData(Uri.parse(url));
                    context.startActivity(intent);
                } catch (Exception e) {
                    NcgLogger.printThrowableStack(e);
                    GamingUtils.showToastRes(R.string.common_please_install_alipay);
                }
                return true;
            }
            // sms: links open with SENDTO; a failure is only logged.
            if (url.startsWith("sms:")) {
                try {
                    Intent intent = new Intent("android.intent.action.SENDTO");
                    intent.setData(Uri.parse(url));
                    context.startActivity(intent);
                } catch (Exception e) {
                    NcgLogger.printThrowableStack(e);
                }
                return true;
            }
            if (NCGWebView.this.delegates.shouldInterceptUrl(url)) {
                openExternalApp(url);
                return true;
            }
            if (NCGWebView.this.delegates.isUrlBlocked(url)) {
                return true;
            }
            return NCGWebView.this.delegates.shouldOverrideUrl(webView, url) || super.shouldOverrideUrlLoading(webView, url);
        }

        /**
         * Resets firstProgress so the bridge script is injected again for the new page. A URL the
         * delegates intercept stops this load and opens externally, and the delegates then get no
         * onPageStarted call for it.
         */
        @Override
        public final void onPageStarted(final WebView webView, final String url, final Bitmap favicon) {
            super.onPageStarted(webView, url, favicon);
            NCGWebView.this.progressState.firstProgress = true;
            if (NCGWebView.this.delegates.shouldInterceptUrl(url)) {
                webView.stopLoading();
                openExternalApp(url);
            } else {
                NCGWebView.this.delegates.onPageStarted(webView, url, favicon);
            }

        }

        /**
         * Also covers pages that finish before progress ever passed 25: if firstProgress is still
         * set, the bridge script is injected here instead.
         */
        @Override
        public final void onPageFinished(WebView webView, final String url) {
            super.onPageFinished(webView, url);
            boolean firstFinish = false;
            PageLoadState pageLoadState = NCGWebView.this.pageLoadState;
            if (pageLoadState != null) {
                // 页面内容已有高度时直接通知，否则等待 invalidate 时再通知
                if (NCGWebView.this.getContentHeight() > 0) {
                    NCGWebView.this.delegates.onPageCommitVisible(NCGWebView.this, url);
                    // Only the flag matters to invalidate, so pendingUrl is left as it is on this
                    // path.
                    pageLoadState.pageLoaded = false;
                } else {
                    pageLoadState.pageLoaded = true;
                    pageLoadState.pendingUrl = url;
                }
            }

            ProgressState state = NCGWebView.this.progressState;
            if (state.firstProgress) {
                state.firstProgress = false;
                firstFinish = true;
            }

            if (firstFinish) {
                NCGWebView.this.evaluateScript(NCGWebView.this.delegates.getBridgeScript());
            }

        }

        /**
         * Always resends form data when a page that was posted is reloaded, without asking.
         */
        @Override
        public final void onFormResubmission(WebView view, Message dontResend, Message resend) {
            resend.sendToTarget();
        }

        /**
         * Below API 23 the error code and description are replaced by -1 and an empty string
         * before the delegates are told.
         */
        @Override
        public final void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            String url = request.getUrl().toString();

            int errorCode;
            String errorDescription;
            if (Build.VERSION.SDK_INT >= 23) {
                errorCode = error.getErrorCode();
                errorDescription = String.valueOf(error.getDescription());
            } else {
                errorCode = -1;
                errorDescription = "";
            }

            NCGWebView.this.delegates.onReceivedError(view, errorCode, errorDescription, url);
        }

        /**
         * Opens the URL with a VIEW intent only from an Activity context that is not finishing,
         * and only for a non-empty URL. A missing handler app is just printed; other launch
         * exceptions are not caught here.
         */
        public final void openExternalApp(String url) {
            if (NCGWebView.this.getContext() instanceof Activity) {
                Activity activity = (Activity) NCGWebView.this.getContext();
                if (TextUtils.isEmpty(url) || activity == null || activity.isFinishing()) {
                    return;
                }

                try {
                    Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
                    activity.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
