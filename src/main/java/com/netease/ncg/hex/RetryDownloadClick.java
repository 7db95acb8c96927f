/*
 * Sure-button handler after a download error. It restarts the download from the stored upgrade
 * response, or reruns the upgrade check when none is stored. It then keeps itself on the button
 * with the retry label.
 */
package com.netease.ncg.hex;

import android.view.View;

import com.netease.android.cloudgame.enhance.upgrade.UpgradeResponse;
import com.netease.android.cloudgame.mini.R;

public final class RetryDownloadClick implements View.OnClickListener {
    public final ConfirmDialog dialog;
    public final UpgradeDialogController controller;

    @Override
    public void onClick(View v) {
        UpgradeResponse upgradeResponse = controller.upgradeResponse;
        if (upgradeResponse != null) {
            ((UpgradeHelper.UpgradeManagerImpl) UpgradeHelper.INSTANCE).startDownload(upgradeResponse, true);
        } else {
            // flags 4 leaves bit 2 clear, so manual stays true; this overload passes no callback
            // on to requestUpgrade.
            UpgradeDialogController.checkUpgrade(controller, controller.activity, true, null, 4);
        }
        dialog.setSure(R.string.mini_upgrade_retry_download, this);
    }

    public RetryDownloadClick(ConfirmDialog dialog, UpgradeDialogController controller) {
        this.dialog = dialog;
        this.controller = controller;
    }
}
