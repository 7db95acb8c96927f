/*
 * Sure-button handler for a stopped download: it resumes the upgrade download, then sets the
 * resume label back with itself as listener, until a later progress callback swaps in a
 * ProgressClick.
 */
package com.netease.ncg.hex;

import android.view.View;

import com.netease.android.cloudgame.mini.R;

public final class ResumeDownloadClick implements View.OnClickListener {
    public final ConfirmDialog dialog;

    public ResumeDownloadClick(ConfirmDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        ((UpgradeHelper.UpgradeManagerImpl) UpgradeHelper.INSTANCE).resume();
        dialog.setSure(R.string.mini_upgrade_resume_download, this);
    }
}
