/*
 * Upgrade listener that reflects download state in the WorkService notification. New upgrade info
 * refreshes the notification. Progress updates the text and the bar, but only while a notification
 * builder exists. Completion and errors are logged and handed to WorkService; cancel and stop do
 * nothing.
 */
package com.netease.ncg.hex;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;

import com.netease.android.cloudgame.enhance.R;
import com.netease.android.cloudgame.enhance.upgrade.UpgradeResponse;
import com.netease.android.cloudgame.enhance.upgrade.WorkService;

public class UpgradeDownloadListener implements UpgradeHelper.UpgradeListener {
    public final WorkService service;

    public UpgradeDownloadListener(WorkService service) {
        this.service = service;
    }

    @Override
    public void onUpgradeInfo(@NonNull UpgradeResponse resp) {
        WorkService.refreshNotification(service);
    }

    @Override
    public void onProgress(long cur, long total) {
        NotificationCompat.Builder builder = service.notificationBuilder;
        if (builder != null) {
            builder.setContentText(service.getString(R.string.common_upgrade_downloading));
            // The percentage uses long arithmetic before the cast: cur 512 of total 2048 gives 25.
            // A total of 0 throws ArithmeticException.
            service.notificationBuilder.setProgress(100, (int) (cur * 100 / total), false);
            service.updateNotification();
        }
    }

    @Override
    public void onComplete() {
        Logger2.info("action_upgrade", "onDownloadSuccess");

        WorkService.notifyInstallReady(service);
    }

    @Override
    public void onCancel() {

    }

    @Override
    public void onStopped() {

    }

    @Override
    public void onError(int code, String msg) {
        Logger2.infoObjects("action_upgrade", "onDownloadError", code, msg);

        // Only the message reaches WorkService. The code is logged but not passed on.
        WorkService.notifyDownloadError(service, msg);
    }
}
