/*
 * Serves as a launch screen. It drops duplicate launcher starts, accepts the privacy terms on the
 * user's behalf if needed, shows the splash layout and listens to the game launcher to show
 * failure messages. The listener is added in onCreate and removed in onDestroy, and the cover view
 * is shown only in portrait.
 */
package com.netease.android.cloudgame.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.netease.android.cloudgame.enhance.analysis.ReportLevel;
import com.netease.android.cloudgame.enhance.analysis.ReporterImpl;
import com.netease.android.cloudgame.gaming.core.launcher.GameLauncher;
import com.netease.android.cloudgame.libapp.R;
import com.netease.ncg.hex.AccountPrefUtil;
import com.netease.ncg.hex.AppCore;
import com.netease.ncg.hex.AppServices;
import com.netease.ncg.hex.BaseActivity;
import com.netease.ncg.hex.GameServiceApi2;
import com.netease.ncg.hex.GamingUtils;
import com.netease.ncg.hex.Intrinsics;
import com.netease.ncg.hex.Logger2;
import com.netease.ncg.hex.MPayLauncher;
import com.netease.ncg.hex.PermissionManager;

public final class MiniActivity extends BaseActivity implements GameLauncher.StatusListener {

    /**
     * Set from R.id.app_cover in onCreate; it stays null if onCreate finished early, which is why
     * onConfigurationChanged checks it.
     */
    public View coverView;

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        View cover = this.coverView;
        if (cover == null) return;
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            cover.setVisibility(View.VISIBLE);
        } else {
            // Hiding is posted to the view's queue, so it runs on a later turn of the main
            // thread's message loop; showing in portrait is immediate.
            cover.post(() -> cover.setVisibility(View.GONE));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A MAIN/LAUNCHER intent reaching an activity that is not the task root means the task
        // already exists, so this copy finishes at once and skips all setup below.
        if (!isTaskRoot()) {
            Intent intent = getIntent();
            if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && Intrinsics.areEqual(Intent.ACTION_MAIN, intent.getAction())) {
                finish();
                return;
            }
        }
        GamingUtils.initActivity(this);
        // Unlike QuickActivity, no dialog is shown: consent is recorded directly and AppCore is
        // told at once.
        if (!GamingUtils.isPrivacyAgreed(this)) {
            GamingUtils.agreePrivacy(this);
            AppCore.INSTANCE.onPrivacyAgree();
        }
        setContentView(R.layout.splash_activity);
        this.coverView = this.findViewById(R.id.app_cover);

        ((GameLauncher.LauncherImpl) GameLauncher.instance).statusListeners.add(this);
        // A helper is created for this activity from the GameServiceApi2 plugin after the splash
        // layout is in place.
        GameServiceApi2 pluginServiceApi = PermissionManager.get(GameServiceApi2.class);
        pluginServiceApi.createHelper(this);
        ((ReporterImpl) AppServices.getReporter()).reportAction(ReportLevel.URGENT, "mini_open_app");
        if (!AccountPrefUtil.getInstance().isLoggedIn()) {
            ((ReporterImpl) AppServices.getReporter()).reportAction(ReportLevel.NORMAL, "mini_login");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        ((GameLauncher.LauncherImpl) GameLauncher.instance).statusListeners.remove(this);
        super.onDestroy();
    }

    public final void userCenter(View view) {
        PermissionManager.get(GameServiceApi2.class).onReset();
    }

    public final void vip(View view) {
        // Both callbacks are PayCancelCallback instances: NOOP does nothing and LOG_CANCEL logs
        // the cancel.
        GamingUtils.showPayDialog(PermissionManager.get(MPayLauncher.class), this, null, PayCancelCallback.NOOP, PayCancelCallback.LOG_CANCEL, null, 16, null);
    }

    @Override
    public void onStatusChanged(GameLauncher.LauncherStatus status, int originStatus, GameLauncher.StatusInfo statusInfo) {
        Logger2.info("SplashActivity", "onGameLauncherStatus " + status);
        // A toast appears only for a FAIL status whose info has a status other than QUEUING, a
        // code other than 1208 and a non-empty message; for example, a FAIL with code 1208 shows
        // nothing.
        if (status == GameLauncher.LauncherStatus.FAIL
                && statusInfo != null
                && statusInfo.status != GameLauncher.LauncherStatus.QUEUING
                && statusInfo.code != 1208
                && !TextUtils.isEmpty(statusInfo.message)) {
            GamingUtils.showErrorToast(statusInfo.message);
        }
    }

}
