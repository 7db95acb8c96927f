package com.netease.ncg.hex;

import android.app.Activity;
import android.view.View;

/**
 * Install button of the upgrade screen: hands the downloaded apk to the system installer.
 */
public final class InstallClickListener implements View.OnClickListener {
    public final Activity activity;

    public InstallClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ((UpgradeHelper.UpgradeManagerImpl) UpgradeHelper.INSTANCE).installApk(activity);
    }
}
