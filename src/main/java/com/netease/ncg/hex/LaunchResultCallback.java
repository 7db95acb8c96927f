/*
 * Main-thread callback that passes its result, along with the activity, launch params and options
 * captured at construction, to the launcher's game confirmation dialog.
 */
package com.netease.ncg.hex;

import android.app.Activity;

import com.netease.android.cloudgame.gaming.core.launcher.GameLauncher;

public final class LaunchResultCallback implements ThreadPools.MainThreadCallback {
    public final GameLauncher.DefaultLauncher launcher;
    public final Activity activity;
    public final ActionDispatcher launchParams;
    public final GameInfo launchOptions;

    public LaunchResultCallback(GameLauncher.DefaultLauncher launcher, Activity activity, ActionDispatcher launchParams, GameInfo launchOptions) {
        this.launcher = launcher;
        this.activity = activity;
        this.launchParams = launchParams;
        this.launchOptions = launchOptions;
    }


    @Override
    public final void onResult(Object obj) {
        // The result must be a Boolean or null, and any other type throws ClassCastException here.
        launcher.confirmGameDialog(activity, launchParams, launchOptions, (Boolean) obj);
    }
}
