/*
 * Shows the free-time-limit notice when a FreeGameLimitResponse arrives: it picks the text,
 * renders it as HTML with links, then makes the notice visible.
 */
package com.netease.ncg.hex;

import android.text.Html;
import android.text.TextUtils;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.netease.android.cloudgame.application.CGApp;
import com.netease.android.cloudgame.gaming.R;
import com.netease.android.cloudgame.gaming.view.notify.FreeTimeLimitHandler;
import com.netease.android.cloudgame.network.SimpleHttp;
import com.netease.android.cloudgame.plugin.export.data.FreeGameLimitResponse;
import com.netease.android.cloudgame.utils.ExtFunctionsKt;

public final class FreeTimeLimitCallback implements SimpleHttp.ResultCallback<FreeGameLimitResponse> {

    /**
     * Owns the binding: its textView receives the text and its rootView is made visible.
     */
    public final FreeTimeLimitHandler handler;

    public FreeTimeLimitCallback(FreeTimeLimitHandler handler) {
        super();
        this.handler = handler;
    }

    @Override
    public void onResult(FreeGameLimitResponse free) {
        String htmlText = null;
        // params may be null, so every read of it below is guarded.
        FreeGameLimitResponse.Params params = free.params;
        // Without a server-provided text the default run-out message is shown
        boolean noText = TextUtils.isEmpty(params != null ? params.text : null);
        if (noText) {
            htmlText = CGApp.getContext().getString(R.string.gaming_free_time_limit_run_out);
        } else {
            FreeGameLimitResponse.Params currentParams = free.params;
            if (currentParams != null) {
                htmlText = currentParams.text;
            }
        }

        TextView htmlTextView = this.handler.binding.textView;
        // The text is parsed as HTML, so text from the response can carry markup and links.
        htmlTextView.setText(Html.fromHtml(htmlText));
        LinkSpan.LinkUtils linkUtils = LinkSpan.LINK_UTILS;
        TextView linkTextView = this.handler.binding.textView;
        // Links in the text view are colored with the app's green and use the handler as their
        // click target.
        LinkSpan.LinkUtils.applyLinks(linkUtils, linkTextView, true, ExtFunctionsKt.getAppColor(R.color.cloud_game_green), this.handler, null, 16);
        FrameLayout root = this.handler.binding.rootView;
        // 0 is View.VISIBLE, so the notice appears only after its text and links are set.
        root.setVisibility(0);
    }
}
