package com.netease.android.cloud.push;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;

import com.netease.android.cloud.push.data.ResponseFriendOpenLive;
import com.netease.android.cloud.push.data.ResponseQueueSuccess;
import com.netease.ncg.hex.ActivityDismissListener;
import com.netease.ncg.hex.ConfirmDialog;
import com.netease.ncg.hex.DestroyTicketClickListener;
import com.netease.ncg.hex.DismissCleanupListener;
import com.netease.ncg.hex.Logger2;
import com.netease.ncg.hex.PushActivityClickListener;
import com.netease.ncg.hex.PushDismissListener;
import com.netease.ncg.hex.QueueExpireTicker;
import com.netease.ncg.hex.TicketClickListener;

import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Window-less activity that shows one push prompt as a dialog over whatever is on screen, and
 * finishes when the dialog goes away. The prompt is chosen by the int extra "Action_Code"
 * (ActionCode); "Action_Json_Data" carries its text or JSON.
 */
public final class PushActivity extends Activity {
    public static final String TAG = "PushActivity";
    public static final String EXTRA_ACTION_CODE = "Action_Code";
    public static final String EXTRA_ACTION_JSON_DATA = "Action_Json_Data";

    public static final class ActionCode {
        /**
         * Ask to turn notifications on; data is the reason shown. Refusing it is remembered
         * ("snp" in the "enhance_notify" prefs), so the app does not ask again.
         */
        public static final int REQUEST_NOTIFICATION_PERMISSION = 1;
        /**
         * The same question asked because the user turned push on in a page; a refusal is not
         * remembered.
         */
        public static final int OPEN_NOTIFICATION = 2;
        /**
         * The queue is done; data is the ticket JSON (see DataTicket).
         */
        public static final int SHOW_QUEUE_SUCCESS = 3;
        /**
         * A friend opened a live room; data is the whole "friend_open_live_room" message.
         */
        public static final int SHOW_FRIEND_OPEN_LIVE = 4;

        private ActionCode() {
        }
    }

    /**
     * Posted when the user takes the ticket offered by the queue success dialog.
     */
    public static final class TicketEvent {
    }

    /**
     * Dialogs this activity shows; each leaves the list when it is dismissed.
     */
    public final ArrayList<ConfirmDialog> dialogs = new ArrayList<>();
    /**
     * The same list as dialogs.
     */
    public final ArrayList<ConfirmDialog> pendingDialogs = dialogs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        int code = intent.getIntExtra(EXTRA_ACTION_CODE, 0);
        String data = intent.getStringExtra(EXTRA_ACTION_JSON_DATA);
        Logger2.info(TAG, "action " + code);
        switch (code) {
            case ActionCode.REQUEST_NOTIFICATION_PERMISSION:
                showNotificationRequest(data, true);
                break;
            case ActionCode.OPEN_NOTIFICATION:
                showNotificationRequest(data, false);
                break;
            case ActionCode.SHOW_QUEUE_SUCCESS:
                showQueueSuccess(data);
                break;
            case ActionCode.SHOW_FRIEND_OPEN_LIVE:
                showFriendOpenLive(data);
                break;
            default:
                break;
        }
        // Nothing to show: an unknown code or data that could not be read.
        if (dialogs.isEmpty()) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // A dialog still up when the activity goes would leak its window.
        for (ConfirmDialog dialog : new ArrayList<>(dialogs)) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        }
        dialogs.clear();
        super.onDestroy();
    }

    public final void showNotificationRequest(String tip, boolean rememberRefusal) {
        ConfirmDialog dialog = new ConfirmDialog(this);
        dialog.setTitleRes(R.string.enhance_request_notification_permission_title);
        dialog.messageText = tip;
        dialog.setSure(R.string.common_ok, new PushActivityClickListener(this));
        dialog.setCancel(R.string.common_cancel, rememberRefusal
                ? v -> getSharedPreferences("enhance_notify", Context.MODE_PRIVATE).edit().putBoolean("snp", true).apply()
                : null);
        dialog.setOnDismissListener(new PushDismissListener(this, dialog));
        dialogs.add(dialog);
        dialog.show();
    }

    /**
     * Offers the ticket until it expires: taking it opens the game, refusing it gives the seat up.
     * QueueExpireTicker counts the seconds down in the message once the dialog shows.
     */
    public final void showQueueSuccess(String ticketJson) {
        ResponseQueueSuccess success;
        try {
            success = new ResponseQueueSuccess().fromJson(new JSONObject(ticketJson));
        } catch (Exception e) {
            Logger2.printErrorStack(TAG, e);
            return;
        }
        if (!success.isValidTicket()) {
            Logger2.warn(TAG, "invalid ticket " + ticketJson);
            return;
        }
        ConfirmDialog dialog = new ConfirmDialog(this);
        dialog.setTitleRes(R.string.push_game_queue_success);
        // Only the buttons close it, so a stray touch does not drop the seat.
        dialog.cancelableOnTouch = false;
        QueueExpireTicker ticker = new QueueExpireTicker(this, dialog, success);
        dialog.setSure(R.string.push_game_queue_yes, new TicketClickListener(this, success, dialog));
        dialog.setCancel(R.string.push_game_queue_no, new DestroyTicketClickListener(dialog));
        dialog.setOnDismissListener(new DismissCleanupListener(this, ticker, dialog));
        pendingDialogs.add(dialog);
        dialog.show();
        // The ticker works only on a showing dialog; it fills in the time left and goes on each
        // second.
        ticker.run();
    }

    public final void showFriendOpenLive(String messageJson) {
        ResponseFriendOpenLive live;
        try {
            live = new ResponseFriendOpenLive().fromJson(new JSONObject(messageJson));
        } catch (Exception e) {
            Logger2.printErrorStack(TAG, e);
            return;
        }
        ConfirmDialog dialog = new ConfirmDialog(this);
        dialog.titleText = live.getTitle();
        dialog.messageText = live.getContent();
        dialog.setSure(R.string.common_ok, v -> openApp(this));
        dialog.setCancel(R.string.common_cancel, null);
        dialog.setOnDismissListener(new ActivityDismissListener(this, dialog));
        dialogs.add(dialog);
        dialog.show();
    }

    /**
     * Sure button of the notification request: opens the system page of the app's notification
     * settings.
     */
    public static void handleClick(PushActivity activity) {
        Intent intent;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                    .putExtra(Settings.EXTRA_APP_PACKAGE, activity.getPackageName());
        } else {
            intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                    Uri.fromParts("package", activity.getPackageName(), null));
        }
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Logger2.printErrorStack(TAG, e);
        }
    }

    /**
     * Brings the app up as its launcher icon would.
     */
    public static void openApp(Activity activity) {
        Intent launch = activity.getPackageManager().getLaunchIntentForPackage(activity.getPackageName());
        if (launch == null) {
            return;
        }
        launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        try {
            activity.startActivity(launch);
        } catch (ActivityNotFoundException e) {
            Logger2.printErrorStack(TAG, e);
        }
    }
}
