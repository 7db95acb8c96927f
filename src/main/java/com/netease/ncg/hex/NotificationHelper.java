/*
 * Turns push messages into notifications and screens. handlePushMessage parses a message with
 * Response.from and dispatches on its type. Valid queue tickets raise or refresh one fixed "queue"
 * notification that expires when the ticket does, while ResponseMessage and friend live answers
 * each raise a separate "message" notification whose tap opens NotifyActivity or PushActivity.
 * Log-upload requests are handed to a thread pool. The static helpers also start PushActivity
 * directly to ask for notification permission or to offer a queue ticket, and
 * cancelQueueNotification removes the queue notification by the tag and id it was posted with.
 */
package com.netease.ncg.hex;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.text.Html;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.netease.android.cloud.push.NotifyActivity;
import com.netease.android.cloud.push.PushActivity;
import com.netease.android.cloud.push.R;
import com.netease.android.cloud.push.data.DataTicket;
import com.netease.android.cloud.push.data.Response;
import com.netease.android.cloud.push.data.ResponseAuth;
import com.netease.android.cloud.push.data.ResponseFriendOpenLive;
import com.netease.android.cloud.push.data.ResponseGetStatus;
import com.netease.android.cloud.push.data.ResponseMessage;
import com.netease.android.cloud.push.data.ResponseQueueSuccess;
import com.netease.android.cloud.push.data.ResponseUploadLog;
import com.netease.android.cloudgame.application.CGApp;
import com.netease.android.cloudgame.lifecycle.ForegroundTaskManager;
import com.netease.android.cloudgame.utils.ExtFunctionsKt;

import java.util.Iterator;
import java.util.Random;

public class NotificationHelper {

    public int notificationCount = 0;

    /**
     * Does nothing when the package name contains ".tv", when notifications are already enabled,
     * or when the "snp" flag in the "enhance_notify" preferences is true. Otherwise it starts
     * PushActivity with action code 1 and the tip text as its data; FLAG_ACTIVITY_NEW_TASK lets a
     * non-Activity context start it.
     */
    public static void requestNotificationPermission(Context context) {
        String enhance_tip_str = context.getResources().getString(R.string.enhance_request_notification_permission);
        if (context.getPackageName().contains(".tv")) {
            return;
        }
        boolean notificationEnable = NotificationManagerCompat.from(context.getApplicationContext()).areNotificationsEnabled();
        if (notificationEnable || context.getSharedPreferences("enhance_notify", Context.MODE_PRIVATE).getBoolean("snp", false)) {
            return;
        }
        context.startActivity(new Intent(context, PushActivity.class).addFlags(
                Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_CLEAR_TOP).putExtra(
                "Action_Code",
                1).putExtra(
                "Action_Json_Data",
                enhance_tip_str));
    }

    /**
     * Offers the ticket through PushActivity unless the newest entry in
     * ActivityTracker.createdActivity maps to MainActivity. The launch is not started here but
     * handed to ForegroundTaskManager.runOrAddTask under the SHOW_QUEUE_SUCCESS action code.
     */
    public static void notifyQueueSuccessInBackground(Context context, DataTicket dataTicket) {
        boolean isTopMainActivity = false;
        if (!ActivityTracker.createdActivity.keySet().isEmpty()) {
            // the most recently created activity is the last key
            Activity topActivity = null;
            // Walks the whole key set only to keep its last element.
            Iterator<Activity> iter = ActivityTracker.createdActivity.keySet().iterator();
            while (iter.hasNext()) {
                topActivity = iter.next();
            }
            // Compares the tracked value for that activity with MainActivity's fully qualified
            // class name.
            if (ExtFunctionsKt.equalsNotEmpty(ActivityTracker.createdActivity.get(topActivity), "com.netease.android.cloudgame.activity.MainActivity")) {
                isTopMainActivity = true;
            }
        }

        if (isTopMainActivity) {
            Logger2.info("NotifyHandler", "top is MainActivity, ignore it");
        } else {
            ForegroundTaskManager.runOrAddTask(
                    () -> launchQueueSuccessActivity(context, dataTicket),
                    PushActivity.ActionCode.SHOW_QUEUE_SUCCESS);
        }
    }

    /**
     * A queue success received by the main process: a ticket that is valid and still kept is
     * offered to the user through PushActivity, as for a ticket in an auth answer.
     */
    public static void showQueueSuccess(Context context, ResponseQueueSuccess success) {
        if (success.ticket == null || !success.isValidTicket() || !success.shouldNotify()) {
            return;
        }
        notifyQueueSuccessInBackground(context, success);
    }

    /**
     * Pairs action code 3 with the ticket's raw JSON; NEW_TASK is needed because the context may
     * not be an Activity.
     */
    public static void launchQueueSuccessActivity(Context context, DataTicket dataTicket) {
        context.startActivity(new Intent(context, PushActivity.class).addFlags(
                Intent.FLAG_ACTIVITY_NEW_TASK).putExtra(
                "Action_Code",
                3).putExtra(
                "Action_Json_Data",
                dataTicket.jsonString));
    }

    /**
     * Posts one "message" notification built from title and the HTML in desc; tapping it fires
     * fullScreen. Nothing is posted when push is off: in the main process the push service's
     * isPushEnabled decides, and in other processes the "sien" flag decides, defaulting to true.
     */
    public static void showMessageNotification(Context context, String title, String desc, PendingIntent fullScreen) {
        String channel = "message";
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Channels exist only from Android O; re-creating the "message" channel on each call is
        // allowed, and once it exists, the user's own settings for it are kept.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            NotificationManager manager = (NotificationManager) context.getSystemService(
                    Context.NOTIFICATION_SERVICE);
            NotificationChannel notificationChannel = new NotificationChannel(channel,
                    context.getResources().getString(
                            R.string.enhance_notify_message),
                    NotificationManager.IMPORTANCE_HIGH);
            notificationChannel.setBypassDnd(true);
            notificationChannel.enableLights(true);
            notificationChannel
                    .setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
            notificationChannel.setLightColor(Color.GREEN);
            notificationChannel.shouldShowLights();
            manager.createNotificationChannel(notificationChannel);
        }

        boolean send = (ProcessUtils.isMainProcess() ?
                PermissionManager.getService(
                        "push", PushClient.class).isPushEnabled()
                : CGApp.getApplication()
                        .getSharedPreferences("enhance_notify_push",
                                Context.MODE_PRIVATE).getBoolean("sien", true));
        if (!send) {
            return;
        }

        // A null or empty title falls back to the default push title.
        String string_title = TextUtils.isEmpty(title) ? CGApp.getAppResources().getString(R.string.push_notify_default_title) : title;
        int MESSAGE_NUMBER = 42;
        // desc is rendered from HTML to plain text by Html.fromHtml and passed with the limit 42
        // to StringTruncator, for both the collapsed and the expanded text.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, channel)
                .setContentTitle(string_title)
                .setContentText(StringTruncator.truncate(Html.fromHtml(desc).toString(), MESSAGE_NUMBER))
                .setStyle(new NotificationCompat.BigTextStyle()
                        .bigText(StringTruncator.truncate(Html.fromHtml(desc).toString(), MESSAGE_NUMBER)))
                .setShowWhen(true)
                .setWhen(System.currentTimeMillis())
                .setSmallIcon(R.drawable.enhance_notify_message)
                .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.mini_ic_launcher))
                .setAutoCancel(true);

        builder.setVisibility(NotificationCompat.VISIBILITY_PUBLIC);

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
            builder.setPriority(NotificationManager.IMPORTANCE_HIGH);
        } else {
            builder.setPriority(NotificationCompat.PRIORITY_MAX);
        }

        builder.setContentIntent(fullScreen);
        builder.setFullScreenIntent(null, true);

        Notification notification = builder.build();
        // A random id from 1 to Integer.MAX_VALUE - 1 (nextInt gives 0 to MAX_VALUE - 2, then 1 is
        // added) makes each message a new notification instead of replacing the previous one.
        notificationManager.notify(new Random().nextInt(Integer.MAX_VALUE - 1) + 1, notification);
    }

    /**
     * Posts the single queue notification. timeout, in milliseconds, goes to setTimeoutAfter so
     * the system removes the notification when it expires, and auto-cancel is off so a tap leaves
     * it in place.
     */
    public static void showQueueSuccessNotification(Context context, long timeout) {
        String channel = "queue";
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            NotificationManager manager = (NotificationManager) context.getSystemService(
                    Context.NOTIFICATION_SERVICE);
            // Besides lights and lockscreen visibility, this channel enables vibration and
            // bypasses Do Not Disturb.
            NotificationChannel notificationChannel = new NotificationChannel(channel,
                    context.getResources().getString(R.string.enhance_notify_queue),
                    NotificationManager.IMPORTANCE_HIGH);
            notificationChannel.canBypassDnd(); //可否绕过，打扰模式
            notificationChannel.enableLights(true); //闪光
            notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC); //锁屏显示通知
            notificationChannel.setLightColor(Color.GREEN); //指定闪光是的灯光颜色
            notificationChannel.canShowBadge(); //桌面lanucher消息角标
            //是否允许震动
            notificationChannel.enableVibration(true);
            //设置可绕过勿扰模式
            notificationChannel.setBypassDnd(true);
            //设置震动频率
            notificationChannel.setVibrationPattern(new long[]{100, 100, 200});
            notificationChannel.shouldShowLights();
            manager.createNotificationChannel(notificationChannel);
        }

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, channel)
                .setContentTitle(context.getResources().getString(R.string.enhance_queue_success_title))
                .setContentText(context.getResources().getString(R.string.enhance_queue_success_body))
                .setTimeoutAfter(timeout)
                .setShowWhen(true)
                .setWhen(System.currentTimeMillis())
                .setSmallIcon(R.drawable.enhance_notify_queue)
                .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.mini_ic_launcher))
                .setAutoCancel(false);

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
            builder.setPriority(NotificationManager.IMPORTANCE_HIGH);
        } else {
            builder.setPriority(NotificationCompat.PRIORITY_MAX);
        }

        Intent fullScreenIntent = new Intent(context, NotifyActivity.class);
        // Intents that differ only in extras match. Message-path intents use their own random
        // request codes, so only queue notifications resolve to this PendingIntent, and
        // FLAG_UPDATE_CURRENT overwrites its extras with the latest.
        PendingIntent fullScreenPendingIntent = PendingIntent.getActivity(context, -1,
                fullScreenIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        builder.setContentIntent(fullScreenPendingIntent);
        builder.setFullScreenIntent(null, true);

        Notification notification = builder.build();
        // The fixed tag "queue" and id 1 make each call replace the previous queue notification
        // and let cancelQueueNotification remove it.
        notificationManager.notify(channel, 1, notification);
    }

    /**
     * An empty message, or a type not handled below, returns without effect. Only the two ticket
     * branches fall through to the queue notification at the end; every other branch returns by
     * itself.
     */
    public void handlePushMessage(Context context, String message) {
        if (TextUtils.isEmpty(message)) {
            return;
        }

        Response res = Response.from(message);
        long timeout = 0;
        if (res instanceof ResponseQueueSuccess) {
            // A ResponseQueueSuccess is itself the DataTicket whose ticket field is checked.
            DataTicket ticket = (ResponseQueueSuccess) res;
            if (ticket.ticket == null || !ticket.isValidTicket() || !ticket.shouldNotify()) {
                return;
            }
            // Seconds left become the notification timeout in milliseconds: 90 s gives 90000 ms,
            // and the 1000L keeps the product a long.
            timeout = (ticket.timeSecondsLeft()) * 1000L;
        } else if (res instanceof ResponseAuth || res instanceof ResponseGetStatus) {
            // Auth and status answers carry the ticket in a field and go through the same three
            // checks.
            DataTicket ticket = null;
            if (res instanceof ResponseAuth) {
                ticket = ((ResponseAuth) res).ticket;
            } else if (res instanceof ResponseGetStatus) {
                ticket = ((ResponseGetStatus) res).ticket;
            }
            if (ticket == null || !ticket.isValidTicket() || !ticket.shouldNotify()) {
                return;
            }
            timeout = (ticket.timeSecondsLeft()) * 1000L;
        } else if (res instanceof ResponseMessage) {
            ResponseMessage msg = (ResponseMessage) res;
            if (msg != null) {
                // The tap opens NotifyActivity with the message id. A random request code keeps
                // this PendingIntent apart from earlier ones, so FLAG_UPDATE_CURRENT does not
                // overwrite their msg_id.
                Intent intent = new Intent(context, NotifyActivity.class);
                intent.putExtra("msg_id", msg.notifyMessage.id);
                PendingIntent pendingIntent = PendingIntent.getActivity(context, new Random().nextInt(Integer.MAX_VALUE),
                        intent, PendingIntent.FLAG_UPDATE_CURRENT);
                showMessageNotification(context, msg.notifyMessage.title, msg.notifyMessage.content, pendingIntent);
            }
            return;
        } else if (res instanceof ResponseFriendOpenLive) {
            ResponseFriendOpenLive msg = (ResponseFriendOpenLive) res;
            // Needs both a room id and content; the tap opens PushActivity with action code 4 and
            // the answer's raw JSON.
            if (!TextUtils.isEmpty(msg.getRoomId()) && !TextUtils.isEmpty(msg.getContent())) {
                PendingIntent pendingIntent = PendingIntent.getActivity(context, new Random().nextInt(Integer.MAX_VALUE),
                        new Intent(context, PushActivity.class).addFlags(
                                Intent.FLAG_ACTIVITY_NEW_TASK).putExtra(
                                "Action_Code",
                                4).putExtra(
                                "Action_Json_Data",
                                msg.jsonString),
                        PendingIntent.FLAG_UPDATE_CURRENT);
                showMessageNotification(context, msg.getTitle(), msg.getContent(), pendingIntent);
            }
            return;
        } else if (res instanceof ResponseUploadLog) {
            ResponseUploadLog req = (ResponseUploadLog) res;
            // A null user id or an invalid request is logged and dropped; otherwise a
            // LogUploader.UploadTask is passed to ThreadPools.INSTANCE.execute2.
            if (req.getUserId() == null || !req.isValid()) {
                Logger2.error("not valid param ResponseUploadLog", req.getUserId());
                return;
            }
            ThreadPools.INSTANCE.execute2(new LogUploader.UploadTask(req), null);
            return;
        } else {
            return;
        }
        showQueueSuccessNotification(context, timeout);
    }

    /**
     * Uses the application context, so callers need no Context; the tag and id match
     * showQueueSuccessNotification.
     */
    public static void cancelQueueNotification() {
        NotificationManager notificationManager = (NotificationManager) CGApp.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancel("queue", 1);
    }
}
