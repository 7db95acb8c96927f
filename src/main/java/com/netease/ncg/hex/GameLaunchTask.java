/*
 * Binds a DefaultLauncher to fixed LaunchParams so each call, whatever its argument, returns
 * requestTicketForRegions for those params.
 */
package com.netease.ncg.hex;

import com.netease.android.cloudgame.gaming.core.launcher.GameLauncher;

public final class GameLaunchTask implements ActionDispatcher.LaunchListener {
    public final GameLauncher.DefaultLauncher launcher;
    public final GameLauncher.LaunchParams config;

    @Override
    public Object call(Object param) {
        return launcher.requestTicketForRegions(config);
    }

    public GameLaunchTask(GameLauncher.DefaultLauncher launcher, GameLauncher.LaunchParams config) {
        super();
        this.launcher = launcher;
        this.config = config;
    }
}
