/*
 * Adapts an upgrade-check result to UpgradeDialogActions. A successful check calls onChecked and a
 * failed one calls onFinish. Which one is called depends on success alone.
 */
package com.netease.ncg.hex;

import androidx.annotation.NonNull;

public final class ResultCallbackAdapter implements UpgradeDialogController.UpgradeCheckCallback {

    public final UpgradeDialogController.UpgradeDialogActions callback;

    public ResultCallbackAdapter(@NonNull UpgradeDialogController.UpgradeDialogActions callback) {
        this.callback = callback;
    }

    @Override
    public void onResult(boolean isManualCheck, boolean success) {
        if (success) {
            this.callback.onChecked();
        } else {
            this.callback.onFinish();
        }
    }

}
