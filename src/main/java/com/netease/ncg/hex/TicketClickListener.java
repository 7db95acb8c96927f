/*
 * On a click in the queue-success dialog, it posts a TicketEvent and cancels the queue
 * notification. It then copies the ticket fields from the queued response into a TicketResponse
 * and adds the lock size and the current screen size. Finally it starts HomeActivity with that
 * response as the "ticket" extra and dismisses the dialog.
 */
package com.netease.ncg.hex;

import android.content.Intent;
import android.graphics.Point;
import android.view.View;

import com.netease.android.cloud.push.PushActivity;
import com.netease.android.cloud.push.data.DataTicket;
import com.netease.android.cloud.push.data.ResponseQueueSuccess;
import com.netease.android.cloudgame.plugin.export.data.TicketResponse;

public final class TicketClickListener implements View.OnClickListener {
    public final PushActivity activity;
    public final ResponseQueueSuccess success;
    public final ConfirmDialog dialog;

    @Override
    public final void onClick(View view) {
        Class<?> cls;
        EventPoster poster = Events.poster;
        ((EventPosterImpl) poster).post(new PushActivity.TicketEvent());
        NotificationHelper.cancelQueueNotification();
        TicketResponse ticketResponse = new TicketResponse();
        // ResponseQueueSuccess is read through DataTicket, which it can be assigned to, for the
        // shared ticket fields.
        DataTicket dataTicket = this.success;
        ticketResponse.gameCode = dataTicket.gameCode;
        ticketResponse.gatewayUrl = dataTicket.gatewayUrl;
        ticketResponse.regionName = dataTicket.regionName;
        ticketResponse.region = dataTicket.region;
        ticketResponse.gameType = dataTicket.gameType;
        ticketResponse.expires = dataTicket.expires;
        ticketResponse.ticket = dataTicket.ticket;
        ticketResponse.screen = dataTicket.screen;
        ticketResponse.lockDetail = new TicketResponse.LockDetail();
        DataTicket dataTicket2 = this.success;
        ticketResponse.lockDetail.width = dataTicket2.lockWidth;
        ticketResponse.lockDetail.height = dataTicket2.lockHeight;
        // Screen size is optional; when it is null, ticketWidth and ticketHeight keep their
        // defaults.
        Point screenSize = ServiceLocator.get(GameServiceApi.class).getScreenSize();
        if (screenSize != null) {
            ticketResponse.ticketWidth = screenSize.x;
            ticketResponse.ticketHeight = screenSize.y;
        }
        try {
            // HomeActivity is looked up by name at run time. If the class is absent, the
            // ClassNotFoundException escapes unwrapped after the event and notification steps have
            // already run, and no activity starts.
            cls = Class.forName("com.netease.android.cloudgame.activity.HomeActivity");
        } catch (ClassNotFoundException e) {
            throw sneakyThrow(e);
        }
        Intent intent = new Intent(this.activity, cls);
        intent.putExtra("ticket", ticketResponse);
        PushActivity pushActivity = this.activity;
        pushActivity.startActivity(intent);
        // The dialog is dismissed only after startActivity returns, so a failure above leaves it
        // open.
        this.dialog.dismiss();
    }

    public TicketClickListener(PushActivity pushActivity, ResponseQueueSuccess responseQueueSuccess, ConfirmDialog confirmDialog) {
        this.activity = pushActivity;
        this.success = responseQueueSuccess;
        this.dialog = confirmDialog;
    }

    // 不经包装地抛出受检异常
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked, so the original exception propagates as is; the
        // RuntimeException return type only lets callers write throw.
        throw (T) thrown;
    }
}
