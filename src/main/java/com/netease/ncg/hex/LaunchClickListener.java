/*
 * Click listener that asks its DefaultLauncher to show the mini download for the stored activity
 * and cancel holder on every click; the clicked view is not used.
 */
package com.netease.ncg.hex;

import android.app.Activity;
import android.view.View;

import com.netease.android.cloudgame.gaming.core.launcher.GameLauncher;

public final class LaunchClickListener implements View.OnClickListener {
    public final GameLauncher.DefaultLauncher launcher;
    public final Activity activity;
    public final GameLauncher.CancelHolder listener;

    @Override
    public final void onClick(View view) {
        launcher.showMiniDownload(activity, listener);
    }

    public LaunchClickListener(GameLauncher.DefaultLauncher launcher, Activity activity, GameLauncher.CancelHolder listener) {
        this.launcher = launcher;
        this.activity = activity;
        this.listener = listener;
    }
}
