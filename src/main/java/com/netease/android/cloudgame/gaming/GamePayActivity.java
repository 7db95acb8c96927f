package com.netease.android.cloudgame.gaming;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.netease.ncg.hex.GamingUtils;
import com.netease.ncg.hex.Logger2;

import java.util.HashMap;
import java.util.Map;

/**
 * Web (H5) pay page: loads the pay url with the given Referer and hands a pay-app link
 * (weixin://, alipays:// ...) to the app that opens it. When the user comes back from that app,
 * or leaves the page, the page closes and the listener is told once; the caller then asks the
 * server how the order ended.
 */
public class GamePayActivity extends Activity {
    private static final String TAG = "GamePayActivity";
    private static final String EXTRA_URL = "url";
    private static final String EXTRA_REFERER = "referer";

    /** The listener of the page being started; an Intent cannot carry it. */
    private static PayResultListener pendingListener;

    private PayResultListener listener;
    private WebView webView;
    private String referer;
    private boolean payAppOpened = false;

    public interface PayResultListener {
        void onPayResult();
    }

    public static void start(Activity activity, String referer, String url, PayResultListener listener) {
        pendingListener = listener;
        Intent intent = new Intent(activity, GamePayActivity.class);
        intent.putExtra(EXTRA_URL, url);
        intent.putExtra(EXTRA_REFERER, referer);
        activity.startActivity(intent);
    }

    public static void startH5Pay(Activity activity, String referer, String url, PayResultListener listener) {
        start(activity, referer, url, listener);
    }

    /** extra is the Referer the pay page expects; empty means none. */
    public static void launch(Activity activity, String url, String extra, PayResultListener listener) {
        start(activity, extra, url, listener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        listener = pendingListener;
        pendingListener = null;
        String url = getIntent().getStringExtra(EXTRA_URL);
        referer = getIntent().getStringExtra(EXTRA_REFERER);
        if (TextUtils.isEmpty(url)) {
            finish();
            return;
        }
        webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                return handleUrl(view, request.getUrl().toString());
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return handleUrl(view, url);
            }
        });
        setContentView(webView);
        loadWithReferer(webView, url);
    }

    private void loadWithReferer(WebView view, String url) {
        if (TextUtils.isEmpty(referer)) {
            view.loadUrl(url);
        } else {
            Map<String, String> headers = new HashMap<>();
            headers.put("Referer", referer);
            view.loadUrl(url, headers);
        }
    }

    /** Web links stay in the page (with the Referer); any other scheme goes to its app. */
    private boolean handleUrl(WebView view, String url) {
        if (url.startsWith("http://") || url.startsWith("https://")) {
            loadWithReferer(view, url);
            return true;
        }
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            startActivity(intent);
            payAppOpened = true;
        } catch (ActivityNotFoundException e) {
            Logger2.error(TAG, "no app for " + url);
            GamingUtils.showToast(R.string.gaming_weixinpay_weixin_not_install);
            finish();
        }
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Back from the pay app: the page has done its part.
        if (payAppOpened) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        if (webView != null) {
            webView.destroy();
            webView = null;
        }
        PayResultListener l = listener;
        listener = null;
        if (l != null) {
            l.onPayResult();
        }
        super.onDestroy();
    }
}
