/*
 * Builds its views in code: a WebView filling a ConstraintLayout and a 3 dp horizontal progress
 * bar at the top, kept together in a WebViewBinding. The web view runs scripts and DOM storage and
 * gets its own page and chrome clients. The title bar shows the title extra when one is given. The
 * URL extra is loaded, or the activity finishes when that extra is missing. Back walks the page
 * history before leaving, and onDestroy drops pending messages and destroys the web view.
 */
package com.netease.android.cloudgame.plugin.link;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.netease.ncg.hex.BaseActivity;
import com.netease.ncg.hex.ExternalSchemeWebViewClient;
import com.netease.ncg.hex.NormalActionBar;
import com.netease.ncg.hex.WebViewBinding;
import com.netease.ncg.hex.WebViewChromeClient;

/**
 * A plain page for links opened from the app (extra "URL"): http(s) pages load here, pay schemes
 * go to their apps, other schemes are dropped. A thin progress bar runs along the top while the
 * page loads. With an extra "title" the bar shows that title; without it, the page's own title.
 */
@Route(path = "/link/LandscapeWebViewActivity")
public class WebViewActivity extends BaseActivity {
    public static final String EXTRA_URL = "URL";
    public static final String EXTRA_TITLE = "title";

    /** Message 0 hides the progress bar (sent 1 s after the page reaches 100%). */
    public final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            // binding is null until onCreate builds the views, so a message arriving earlier does
            // nothing.
            if (msg.what == 0 && binding != null) {
                binding.progressBar.setVisibility(View.GONE);
            }
        }
    };
    /** Whether the page's own title is shown in the title bar. */
    public boolean showTitle = true;
    public WebViewBinding binding;

    /**
     * Static access to the views; null before onCreate has run.
     */
    public static WebViewBinding getBinding(WebViewActivity activity) {
        return activity.binding;
    }

    public static void start(Context context, @Nullable String title, String url) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra(EXTRA_URL, url);
        intent.putExtra(EXTRA_TITLE, title);
        // Starting an activity from a non-activity context, such as the application, needs a new
        // task.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Nullable
    public NormalActionBar getTitleBar() {
        return getNormalActionBar();
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ConstraintLayout root = new ConstraintLayout(this);
        WebView webView = new WebView(this);
        // ConstraintLayout places its children by id, so both views get a generated one.
        webView.setId(View.generateViewId());
        root.addView(webView, new ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        ProgressBar progressBar = new ProgressBar(this, null, android.R.attr.progressBarStyleHorizontal);
        progressBar.setId(View.generateViewId());
        // Progress is a percentage, 0 to 100.
        progressBar.setMax(100);
        ConstraintLayout.LayoutParams barParams = new ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                (int) (3 * getResources().getDisplayMetrics().density));
        // Only the top is constrained, so the bar stays along the top edge, drawn over the web
        // view added before it.
        barParams.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
        root.addView(progressBar, barParams);
        binding = new WebViewBinding(root, progressBar, webView);
        setContentView(binding.getRoot());

        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        webView.setWebViewClient(new ExternalSchemeWebViewClient(this));
        webView.setWebChromeClient(new WebViewChromeClient(this));

        Intent intent = getIntent();
        String title = intent == null ? null : intent.getStringExtra(EXTRA_TITLE);
        // True only when the title extra is null or empty. With the title "Help", the bar shows
        // Help and the page title is kept out. With no title and a bar present, showTitle stays
        // true so the page title is used.
        showTitle = TextUtils.isEmpty(title);
        NormalActionBar titleBar = getTitleBar();
        if (!showTitle && titleBar != null) {
            titleBar.setTitle(title);
        }
        if (showTitle && titleBar == null) {
            // No bar to show the page title in.
            showTitle = false;
        }
        String url = intent == null ? null : intent.getStringExtra(EXTRA_URL);
        // A missing or empty URL closes the screen at once; the return keeps loadUrl from running.
        if (TextUtils.isEmpty(url)) {
            finish();
            return;
        }
        webView.loadUrl(url);
    }

    @Override
    public void onBackPressed() {
        // Back first steps through the web view's history; only on its first page does it leave
        // the activity.
        if (binding != null && binding.webView.canGoBack()) {
            binding.webView.goBack();
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // Drops a pending hide message so it cannot run against a destroyed web view.
        handler.removeCallbacksAndMessages(null);
        if (binding != null) {
            // Loading stops before destroy, and the WebView is destroyed before the activity's own
            // onDestroy runs.
            binding.webView.stopLoading();
            binding.webView.destroy();
        }
        super.onDestroy();
    }
}
