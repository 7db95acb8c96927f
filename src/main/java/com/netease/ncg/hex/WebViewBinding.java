/*
 * View binding that holds a ConstraintLayout root together with a ProgressBar and a WebView, all
 * required non-null. getRoot returns the layout, so callers can attach the whole page and still
 * reach both child views directly through the fields.
 */
package com.netease.ncg.hex;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class WebViewBinding implements ViewBinding
{
    @NonNull
    public final ConstraintLayout rootView;
    @NonNull
    public final ProgressBar progressBar;
    @NonNull
    public final WebView webView;
    
    @NonNull
    @Override
    public View getRoot() {
        return (View)this.rootView;
    }
    
    public WebViewBinding(@NonNull final ConstraintLayout rootView, @NonNull final ProgressBar progressBar, @NonNull final WebView webView) {
        this.rootView = rootView;
        this.progressBar = progressBar;
        this.webView = webView;
    }
}
