/*
 * Shows an indeterminate spinner centred in parent while loading and hides it when loading stops,
 * creating it on the first show and reusing it afterwards.
 */
package com.netease.ncg.hex;

import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * The spinner an NWebView shows over its page while the page loads.
 */
public final class LoadingIndicator {
    public ProgressBar progressBar;

    public void setLoading(FrameLayout parent, boolean loading) {
        if (loading) {
            // Created only once, so repeated loading calls never add a second spinner.
            if (progressBar == null) {
                progressBar = new ProgressBar(parent.getContext());
                progressBar.setIndeterminate(true);
                parent.addView(progressBar, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                        FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
            }
            progressBar.setVisibility(View.VISIBLE);
            // Raised above views added later, so the page content cannot cover it.
            progressBar.bringToFront();
        } else if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
    }
}
