/*
 * Service that carries the upgrade download's system notification. start sends it the
 * UpgradeResponse with action "action_upgrade". onStartCommand then registers an
 * UpgradeDownloadListener with the UpgradeHelper manager, creates the "upgrade" channel on API
 * 26+, and builds an ongoing progress notification. The static helpers rewrite that builder for
 * the install-ready and error cases and post it under id 100, with a tap action that sends the
 * service "action_upgrade_install" or "action_upgrade_download". onStartCommand routes those
 * actions to installApk or startDownload, and onDestroy unregisters the listener.
 */
package com.netease.android.cloudgame.enhance.upgrade;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.IBinder;

import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;

import com.netease.android.cloudgame.enhance.R;
import com.netease.ncg.hex.AppServices;
import com.netease.ncg.hex.Logger2;
import com.netease.ncg.hex.UpgradeDownloadListener;
import com.netease.ncg.hex.UpgradeHelper;

import java.io.Serializable;

/**
 * 升级工作服务
 */

public class WorkService extends Service {

    /**
     * Set only by a valid "action_upgrade" command. Until then, updateNotification does nothing.
     */
    @Nullable
    public NotificationManager notificationManager;

    @Nullable
    public NotificationCompat.Builder notificationBuilder;

    @Nullable
    public UpgradeResponse upgradeData;

    /**
     * Created once per service instance and removed in onDestroy.
     */
    @Nullable
    public UpgradeHelper.UpgradeListener upgradeListener;


    /**
     * startService can throw at runtime, for example IllegalStateException when a background app
     * starts a service on API 26+. The error is only logged, so the upgrade screen still opens.
     */
    public static void start(Context ctx, UpgradeResponse upgradeData) {
        try {
            Intent rateIntent = new Intent(ctx, WorkService.class);
            rateIntent.setAction("action_upgrade");
            rateIntent.putExtra("action_upgrade", upgradeData);
            ctx.startService(rateIntent);
        } catch (RuntimeException e) {
            Logger2.infoObjects("action_upgrade", e);
        }
    }

    public final void updateNotification() {
        if (notificationManager != null && notificationBuilder != null) {
            // The fixed id 100 makes every update replace the same notification instead of adding
            // a new one.
            notificationManager.notify(100, notificationBuilder.build());
        }
    }

    public static void refreshNotification(WorkService workService) {
        workService.updateNotification();
    }

    /**
     * installApk is called at once. The notification then becomes dismissible, shows a full
     * progress bar, and on tap sends "action_upgrade_install" to start installation again.
     */
    public static void notifyInstallReady(WorkService workService) {
        ((UpgradeHelper.UpgradeManagerImpl) UpgradeHelper.INSTANCE).installApk(workService);
        Intent oldIntent = new Intent(workService, WorkService.class);
        oldIntent.setAction("action_upgrade_install");
        // 注册下载APK完成以后的询问安装流程
        PendingIntent pendingIntent = PendingIntent.getService(workService, 10, oldIntent, PendingIntent.FLAG_CANCEL_CURRENT);
        if (workService.notificationBuilder != null) {
            workService.notificationBuilder.setOngoing(false);
            workService.notificationBuilder.setContentIntent(pendingIntent);
            workService.notificationBuilder.setContentText(workService.getString(R.string.common_upgrade_click_install));
            workService.notificationBuilder.setProgress(100, 100, false);
            workService.updateNotification();
        }
    }

    /**
     * The notification becomes dismissible, and tapping it sends "action_upgrade_download", which
     * restarts the download through onStartCommand.
     */
    public static void notifyDownloadError(WorkService workService, String error) {
        Intent oldIntent = new Intent(workService, WorkService.class);
        oldIntent.setAction("action_upgrade_download");
        // 注册下载APK失败以后，重新下载入口
        PendingIntent pendingIntent = PendingIntent.getService(workService, 10, oldIntent, PendingIntent.FLAG_CANCEL_CURRENT);
        if (workService.notificationBuilder != null) {
            workService.notificationBuilder.setOngoing(false);
            workService.notificationBuilder.setContentIntent(pendingIntent);
            workService.notificationBuilder.setContentText(workService.getString(R.string.common_upgrade_click_retry_download));
            workService.notificationBuilder.setContentText(error);
            workService.updateNotification();
        }
    }

    @Override
    @Nullable
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The application is stored in AppServices before any command is handled.
        AppServices.setApplication(getApplication());
    }

    @Override
    public void onDestroy() {
        // Unregistering stops the manager from calling the listener of a destroyed service.
        // Clearing the field lets a new instance create its own.
        if (upgradeListener != null) {
            ((UpgradeHelper.UpgradeManagerImpl) UpgradeHelper.INSTANCE).listeners.remove(upgradeListener);
            upgradeListener = null;
        }
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Logger2.info("action_upgrade", "onStartCommand");
        // The system delivers a null intent when it restarts a sticky service. Nothing is rebuilt
        // in that case.
        if (intent == null) {
            return START_STICKY;
        }

        String action = intent.getAction();
        if ("action_upgrade".equals(action)) {
            // The listener object is reused, but it is added to the manager on every
            // "action_upgrade" command.
            if (upgradeListener == null) {
                upgradeListener = new UpgradeDownloadListener(this);
            }
            ((UpgradeHelper.UpgradeManagerImpl) UpgradeHelper.INSTANCE).listeners.add(upgradeListener);

            Serializable obj = intent.getSerializableExtra("action_upgrade");
            // If the extra is not an UpgradeResponse, the notification fields stay unset and later
            // updates do nothing.
            if (obj instanceof UpgradeResponse) {
                upgradeData = (UpgradeResponse) obj;
                notificationManager = ((NotificationManager) getSystemService(NOTIFICATION_SERVICE));

                // Notification channels exist only from API 26, and the channel id "upgrade" must
                // match the builder's. On older versions NotificationCompat ignores the id.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
                    // only support API 26 or higher
                    NotificationChannel channel = new NotificationChannel("upgrade",
                            getResources().getString(R.string.enhance_notify_downloading),
                            NotificationManager.IMPORTANCE_HIGH);
                    channel.setBypassDnd(true);
                    channel.enableLights(true);
                    channel.enableVibration(false);
                    channel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
                    channel.setLightColor(Color.BLUE);
                    notificationManager.createNotificationChannel(channel);
                }
                // Starts as an ongoing notification at 0 of 100, titled with the app's label.
                notificationBuilder = new NotificationCompat.Builder(this, "upgrade")
                        .setOngoing(true)
                        .setContentTitle(getApplicationInfo().loadLabel(getPackageManager()).toString())
                        .setContentText(getString(R.string.common_upgrade_downloading))
                        .setProgress(100, 0, false)
                        .setSmallIcon(R.drawable.mini_ic_launcher);
                notificationBuilder.setVisibility(Notification.VISIBILITY_PUBLIC);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    notificationBuilder.setPriority(NotificationManager.IMPORTANCE_HIGH); // 7.0+
                } else {
                    notificationBuilder.setPriority(Notification.PRIORITY_HIGH);
                }
            }
        } else if ("action_upgrade_install".equals(action)) {
            ((UpgradeHelper.UpgradeManagerImpl) UpgradeHelper.INSTANCE).installApk(this);
        } else if ("action_upgrade_download".equals(action)) {
            // A retry needs data from an earlier "action_upgrade" command. Without it, the tap
            // does nothing.
            if (upgradeData != null) {
                ((UpgradeHelper.UpgradeManagerImpl) UpgradeHelper.INSTANCE).startDownload(upgradeData, false);
            }
        }
        // START_STICKY asks the system to recreate the service after it is killed, which is why a
        // null intent is handled above.
        return START_STICKY;
    }
}
