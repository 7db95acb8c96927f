/*
 * Failure callback for the game info request made by FreeTimeLimitHandler. On any failure it puts
 * the free-time-run-out string into the handler's text view, makes the root FrameLayout visible,
 * and logs the code and message.
 */
package com.netease.ncg.hex;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.netease.android.cloudgame.application.CGApp;
import com.netease.android.cloudgame.gaming.R;
import com.netease.android.cloudgame.gaming.view.notify.FreeTimeLimitHandler;
import com.netease.android.cloudgame.network.SimpleHttp;

public final class FreeTimeLimitErrorCallback implements SimpleHttp.FailureCallback {
    @Override
    public final void onFailure(int i, String message) {
        // The handler's binding must already hold both views; checkNotNullExpression throws if
        // either is null.
        TextView textView = this.handler.binding.textView;
        Preconditions.checkNotNullExpression(textView, "binding.htmlText");
        CGApp cGApp = CGApp.INSTANCE;
        textView.setText(CGApp.getContext().getString(R.string.gaming_free_time_limit_run_out));
        FrameLayout frameLayout = this.handler.binding.rootView;
        Preconditions.checkNotNullExpression(frameLayout, "binding.root");
        frameLayout.setVisibility(View.VISIBLE);
        NcgLogger.error("FreeTimeLimitHandler", "api/v2/games/<game_code> invoke error, code = " + i + ", msg = " + message);
    }

    public FreeTimeLimitErrorCallback(FreeTimeLimitHandler handler) {
        this.handler = handler;
    }

    public final FreeTimeLimitHandler handler;
}
