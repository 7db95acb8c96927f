/*
 * Sure-button handler during a download: it pauses the upgrade download, then assigns sureText and
 * sureListener directly so the button keeps the progress text with this handler.
 */
package com.netease.ncg.hex;

import android.view.View;

public final class ProgressClick implements View.OnClickListener {
    public final ConfirmDialog dialog;
    public final String text;

    public ProgressClick(ConfirmDialog dialog, String text) {
        this.dialog = dialog;
        this.text = text;
    }

    @Override
    public void onClick(View v) {
        ((UpgradeHelper.UpgradeManagerImpl) UpgradeHelper.INSTANCE).pause();
        ConfirmDialog confirm = dialog;
        confirm.sureText = text;
        confirm.sureListener = this;
    }
}
