/*
 * Launch step that ignores its input, asks the bound launcher for a pending ticket for the game
 * code in its launch parameters, and returns that request's result.
 */
package com.netease.ncg.hex;

import com.netease.android.cloudgame.gaming.core.launcher.GameLauncher;

public final class GameLaunchCallback2 implements ActionDispatcher.LaunchListener {

    public GameLaunchCallback2(GameLauncher.DefaultLauncher launcher, GameLauncher.LaunchParams launchParams) {
        this.launcher = launcher;
        this.launchParams = launchParams;
    }

    @Override
    public final Object transform(Object input) {
        return this.launcher.requestPendingTicket(this.launchParams.gameCode);
    }

    public final GameLauncher.LaunchParams launchParams;
    public final GameLauncher.DefaultLauncher launcher;
}
