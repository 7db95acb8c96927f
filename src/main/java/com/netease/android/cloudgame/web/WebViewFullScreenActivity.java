/*
 * Shows a web page full screen in an NWebView, taking an optional title and URL from the launching
 * or re-delivered intent. onCreate builds the view and loads the first URL through onNewIntent.
 * URLs naming run.html or indexapp.html are sent to the external browser instead, and the activity
 * closes. Back presses walk the page history before leaving, activity results go to the page
 * first, and pause, resume and destroy are passed on to the web view.
 */
package com.netease.android.cloudgame.web;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.netease.ncg.hex.AppHolder;
import com.netease.ncg.hex.BaseActivity;
import com.netease.ncg.hex.IoUtils;
import com.netease.ncg.hex.NormalActionBar;
import com.netease.ncg.hex.RuntimeEnv;

@Route(path = "/libgaming/WebViewFullScreenActivity")
public class WebViewFullScreenActivity extends BaseActivity {

    public NWebView webView;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if(this.webView != null) {
            // When the page consumes the result, the session manager and the superclass never see
            // it.
            if(webView.get().onActivityResult(requestCode, resultCode, data)) {
                return;
            }
        }

        AppHolder.sessionManager.handleActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    public void onBackPressed() {
        if(this.webView != null) {
            NWebView.Controller webHost = this.webView.get();
            // Back first steps through the page history, and only when none is left does the
            // activity handle it.
            if(webHost.webView.canGoBack()) {
                webHost.webView.goBack();
                return;
            }
        }

        super.onBackPressed();
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.webView = new NWebView(this, null);
        this.setContentView(this.webView);
        // 2 = View.LAYER_TYPE_HARDWARE
        webView.get().webView.setLayerType(2, null);

        // Reuses the intent handling for the launch intent. It must run after webView is set,
        // because onNewIntent skips loading while webView is null.
        this.onNewIntent(this.getIntent());
        webView.get().urlFilter = url -> {
            // After handing the URL to the external browser and finishing, returning true reports
            // it as handled.
            if (url.contains("run.html") || url.contains("indexapp.html")) {
                IoUtils.openBrowser(WebViewFullScreenActivity.this, url);
                finish();
                return true;
            }
            return false;
        };
    }

    public void onDestroy() {
        if(this.webView != null) {
            this.webView.host.destroy();
        }

        super.onDestroy();
    }

    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if(intent == null) {
            return;
        }

        String title = intent.getStringExtra("title");
        ActionBar actionBar = this.getSupportActionBar();
        // An empty or missing title hides the action bar; otherwise the bar is shown with that
        // title.
        if(TextUtils.isEmpty(title)) {
            if(actionBar != null) {
                actionBar.hide();
            }
        } else {
            if(actionBar != null) {
                actionBar.show();
            }

            NormalActionBar normalActionBar = this.getNormalActionBar();
            if (normalActionBar != null) {
                normalActionBar.setTitle(title);
            }
        }

        String urlKey = "Url";
        String target = intent.getStringExtra(urlKey);
        // Without a URL extra, the configured H5 address with ver=1 is loaded.
        if(TextUtils.isEmpty(target)) {
            StringBuilder sb = new StringBuilder();
            sb.append(RuntimeEnv.config.h5Url).append("?ver=").append(1);
            target = sb.toString();
        }

        if(this.webView != null) {
            webView.get().loadUrl(target);
        }

    }

    /**
     * Extras use the keys onNewIntent reads, and a null title hides the action bar.
     */
    public static void open(Context context, @Nullable String title, String url) {
        Intent intent = new Intent(context, WebViewFullScreenActivity.class);
        intent.putExtra("Url", url);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }

    public void onPause() {
        if(this.webView != null) {
            this.webView.get().sendHidden();
        }

        super.onPause();
    }

    public void onResume() {
        if(this.webView != null) {
            webView.get().resumePage();
        }

        super.onResume();
    }
}
