/*
 * Click handler for the upgrade dialog's install button. Each tap calls installApk. From the
 * fourth tap on, if the controller's upgrade response has a non-empty downloadUrl, the tap opens
 * that url instead and resets the count, so taps 4, 8, 12 and so on open the url. With no url, the
 * count keeps rising and every tap installs.
 */
package com.netease.ncg.hex;

import android.text.TextUtils;
import android.view.View;

import com.netease.android.cloudgame.enhance.upgrade.UpgradeResponse;
import com.netease.android.cloudgame.mini.R;

public final class InstallClick implements View.OnClickListener {
    public final ConfirmDialog dialog;
    public final UpgradeDialogController controller;
    public int clickCount;

    public InstallClick(ConfirmDialog dialog, UpgradeDialogController controller) {
        this.dialog = dialog;
        this.controller = controller;
    }

    @Override
    public void onClick(View v) {
        // After more than three taps, fall back to opening the download url
        if (++clickCount > 3) {
            UpgradeResponse response = controller.upgradeResponse;
            boolean proceed = false;
            if (response != null) {
                String downloadUrl = response != null ? response.downloadUrl : null;
                if (!TextUtils.isEmpty(downloadUrl)) {
                    proceed = true;
                }
            }
            if (proceed) {
                clickCount = 0;
                UpgradeResponse response2 = controller.upgradeResponse;
                String downloadUrl = response2 != null ? response2.downloadUrl : null;
                ((UpgradeHelper.UpgradeManagerImpl) UpgradeHelper.INSTANCE).openUrlFallback(controller.activity, downloadUrl);
            } else {
                ((UpgradeHelper.UpgradeManagerImpl) UpgradeHelper.INSTANCE).installApk(controller.activity);
            }
        } else {
            ((UpgradeHelper.UpgradeManagerImpl) UpgradeHelper.INSTANCE).installApk(controller.activity);
        }
        // The same instance is set back as the sure listener with the install label, so clickCount
        // carries across taps.
        dialog.setSure(R.string.mini_upgrade_install, this);
    }
}
