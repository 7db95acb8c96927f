package com.netease.ncg.hex;

import com.netease.android.cloudgame.activity.QuickActivity;
import com.netease.android.cloudgame.enhance.analysis.ReportLevel;
import com.netease.android.cloudgame.enhance.analysis.ReporterImpl;

/**
 * On acceptance it reports the action, stores the privacy agreement and runs the agreed-privacy set-up (AppCore).
 * It then refreshes the quick-launch view, so the refresh runs after the agreement is stored.
 */
public final class MiniProtocolAcceptListener implements Callback3 
{
    @Override
    public void onCallback() 
    {
        ((ReporterImpl) AppHolder.getReporter()).reportAction(ReportLevel.URGENT, "mini_protocol_accept");
        GamingUtils.setPrivacyAgreed(this.activity);
        AppCore.INSTANCE.onPrivacyAgree();
        MiniQuickLaunchView qlView = this.activity.contentView;
        // No content view means nothing is refreshed.
        if (qlView != null) 
        {
            MiniQuickLaunchView activityData = qlView;
            activityData.refreshState();
        }
    }

    public final QuickActivity activity;
    public MiniProtocolAcceptListener(QuickActivity activity) 
    {
        this.activity = activity;
    }
}
