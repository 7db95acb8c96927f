/*
 * On click, asks the stored launcher to show the mini download for the stored activity and options
 * captured at construction.
 */
package com.netease.ncg.hex;

import android.app.Activity;
import android.view.View;

import com.netease.android.cloudgame.gaming.core.launcher.GameLauncher;

public final class GameLaunchClickListener implements View.OnClickListener {
  public final GameLauncher.DefaultLauncher launcher;
  public final Activity activity;
  public final GameLauncher.CancelHolder launchOption;

  @Override
  public final void onClick(View view) {
    this.launcher.showMiniDownload(this.activity, this.launchOption);
  }

  public GameLaunchClickListener(GameLauncher.DefaultLauncher defaultLauncher, Activity activity,
      GameLauncher.CancelHolder cancelHolder) {
    this.launcher = defaultLauncher;
    this.activity = activity;
    this.launchOption = cancelHolder;
  }
}
