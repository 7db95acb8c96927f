/*
 * Shared click handler that posts a device-info event for the expired-APK cloud PC tab to the
 * global policy, then reports a buy-drive user action.
 */
package com.netease.ncg.hex;

import android.view.View;

import com.netease.android.cloudgame.enhance.analysis.ReporterImpl;

public final class ExpireApkClickListener implements View.OnClickListener {
    public static final ExpireApkClickListener instance = new ExpireApkClickListener();

    @Override
    public final void onClick(View view) {
        ((PolicyPosterImpl) ThreadPolicies.GLOBAL_POLICY).post(new DeviceInfo("expire_apk_inner&tab=cloudpc", false, true));
        ((ReporterImpl) AppHolder.getReporter()).reportUserAction("exitcloudpc_buydrive_buy", null);
    }
}
