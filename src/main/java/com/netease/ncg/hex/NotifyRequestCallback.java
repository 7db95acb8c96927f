/*
 * Turns a failed HTTP request into a call to NotifyDialogView.onLiveTicketFailed. The dialog
 * views, context, click listener, runtime and request id captured at construction are passed along
 * with the failure code and description.
 */
package com.netease.ncg.hex;

import android.content.Context;
import android.view.View;

import com.netease.android.cloudgame.gaming.view.notify.NotifyDialogView;
import com.netease.android.cloudgame.network.SimpleHttp;

public final class NotifyRequestCallback implements SimpleHttp.FailureCallback {
    public final NotifyDialogView view;
    public final NotifyDialogView dialogView;
    public final Context context;
    public final View.OnClickListener clickListener;
    public final GamingRuntime gamingRuntime;
    public final int requestId;

    @Override
    public final void onFailure(int i, String description) {
        final NotifyDialogView view = this.view;
        final NotifyDialogView dialogView = this.dialogView;
        final Context context = this.context;
        final View.OnClickListener clickListener = this.clickListener;
        final GamingRuntime gamingRuntime = this.gamingRuntime;
        final int requestId = this.requestId;
        // gamingRuntime is cast to GamingSession here, so a runtime of any other type throws
        // ClassCastException only when a failure arrives.
        view.onLiveTicketFailed(dialogView, context, clickListener, (GamingSession) gamingRuntime, requestId, i, description);
    }

    public NotifyRequestCallback(NotifyDialogView view, NotifyDialogView dialogView, Context context, View.OnClickListener onClickListener, GamingRuntime gamingRuntime, int requestId) {
        this.view = view;
        this.dialogView = dialogView;
        this.context = context;
        this.clickListener = onClickListener;
        this.gamingRuntime = gamingRuntime;
        this.requestId = requestId;
    }
}
