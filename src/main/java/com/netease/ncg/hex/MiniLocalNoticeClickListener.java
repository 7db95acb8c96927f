package com.netease.ncg.hex;

import android.view.View;

import com.netease.android.cloudgame.enhance.analysis.ReporterImpl;
import com.netease.android.cloudgame.utils.MiniUtils;

/**
 * Sure button of the "full version installed" notice: opens the installed full version.
 */
public final class MiniLocalNoticeClickListener implements View.OnClickListener {
    public final MiniGameStartHandler owner;
    public final GiftLoginResponse response;

    public MiniLocalNoticeClickListener(MiniGameStartHandler owner, GiftLoginResponse response) {
        this.owner = owner;
        this.response = response;
    }

    @Override
    public void onClick(View view) {
        ((ReporterImpl) AppServices.getReporter()).reportUserAction("mini_local_notice_1", null);
        // a copy installed in the sandbox only is installed from the downloaded apk first
        MiniUtils.INSTANCE.launchOrInstall(owner.context,
                MiniApkUtil.getApkFile(AppHolder.getContext(), "cg_mini_game_apk"), response.packageName);
    }
}
