/*
 * Adapts a launcher and its launch parameters to a LaunchListener; apply ignores its argument and
 * returns whatever requestTicketForRegions yields for the stored parameters.
 */
package com.netease.ncg.hex;

import com.netease.android.cloudgame.gaming.core.launcher.GameLauncher;

public final class GameLaunchCallback implements ActionDispatcher.LaunchListener {

  public final GameLauncher.DefaultLauncher launcher;
  public final GameLauncher.LaunchParams config;

  public GameLaunchCallback(final GameLauncher.DefaultLauncher defaultLauncher,
      final GameLauncher.LaunchParams launchParams) {
    this.launcher = defaultLauncher;
    this.config = launchParams;
  }

  @Override
  public final Object apply(Object ignored) {
    return launcher.requestTicketForRegions(config);
  }
}
