/*
 * Countdown for the queue-success dialog. While the dialog shows, each run rewrites its message
 * with the seconds left and reposts itself one second later on the main handler. At zero it turns
 * the dialog into a quit notice with an acknowledge button and a queue-again button, both handled
 * by DialogClickListener. It also sends a destroy-ticket message through the push plugin.
 */
package com.netease.ncg.hex;

import com.netease.android.cloud.push.PushActivity;
import com.netease.android.cloud.push.R;
import com.netease.android.cloud.push.data.ResponseQueueSuccess;
import com.netease.android.cloudgame.application.CGApp;
import com.netease.android.cloudgame.utils.ExtFunctionsKt;

public final class QueueExpireTicker implements Runnable {

    public final PushActivity activity;
    public final ConfirmDialog dialog;
    public final ResponseQueueSuccess queueSuccess;

    public QueueExpireTicker(PushActivity activity, ConfirmDialog dialog, ResponseQueueSuccess queueSuccess) {
        this.activity = activity;
        this.dialog = dialog;
        this.queueSuccess = queueSuccess;
    }

    @Override
    public void run() {
        // Once the dialog is dismissed the chain stops, with no repost and no further show.
        if (!dialog.isShowing()) {
            return;
        }
        long timeLeft = queueSuccess.timeSecondsLeft();
        String content = activity.getString(R.string.push_game_queue_expire_tip, timeLeft);
        if (timeLeft > 0) {
            // highlight the leading countdown number
            dialog.messageText = GamingUtils.createColorSpan(
                    content,
                    0,
                    String.valueOf(timeLeft).length() + 1,
                    ExtFunctionsKt.getAppColor(R.color.queue_success_high_light_color)
            );
            // Reposting this same runnable gives one tick per second until timeLeft is no longer
            // positive or the dialog closes.
            CGApp.getMainHandler().postDelayed(this, 1000L);
        } else {
            dialog.setTitleRes(R.string.push_game_queue_quit_title);
            dialog.messageText = dialog.getContext().getString(R.string.push_game_queue_quit_tip);
            dialog.cancelText = ExtFunctionsKt.getAppString(R.string.common_i_know);
            dialog.cancelListener = new DialogClickListener(0, this);
            dialog.setSure(
                    R.string.push_game_queue_again,
                    new DialogClickListener(1, this)
            );
            PushClient push = ServiceLocator.getPluginService("push", PushClient.class);
            String destroyTicket = new DestroyTicketTips().toString();
            Preconditions.checkNotNullExpressionValue(destroyTicket, "RequestDestroyTicketTips().toString()");
            push.send(destroyTicket);
        }
        // Reached on every tick that finds the dialog showing, including the final one that
        // switches to the quit layout.
        dialog.show();
    }

}
