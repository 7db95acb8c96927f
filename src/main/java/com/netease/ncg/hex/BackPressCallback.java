package com.netease.ncg.hex;

import android.app.Activity;

import com.netease.android.cloudgame.gaming.core.RuntimeRequest;
import com.netease.android.cloudgame.plugin.export.data.UserInfoResponse;

/**
 * Back press on the PC game page, answered once the user info is known: the quit dialog opens,
 * with the play-time tips for a user without PC VIP when showTips is set. The user info may arrive
 * twice (cached, then refreshed); handled keeps it to one dialog.
 */
public final class BackPressCallback implements FreeTimeBall.UserInfoListener {
    public final kotlin.jvm.internal.Ref.BooleanRef handled;
    public final Activity activity;
    public final GamingRuntime runtime;
    public final RuntimeRequest request;
    public final boolean showTips;

    public BackPressCallback(kotlin.jvm.internal.Ref.BooleanRef handled, Activity activity, GamingRuntime runtime,
                             RuntimeRequest request, boolean showTips) {
        this.handled = handled;
        this.activity = activity;
        this.runtime = runtime;
        this.request = request;
        this.showTips = showTips;
    }

    @Override
    public void onUserInfo(UserInfoResponse userInfo) {
        if (handled.element || activity.isFinishing()) {
            return;
        }
        handled.element = true;
        boolean freeUser = userInfo == null || !userInfo.pcVip;
        QuitDialogHelper.INSTANCE.showQuitDialog(runtime, activity, showTips && freeUser, false);
    }
}
