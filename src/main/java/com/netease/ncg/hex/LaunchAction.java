/*
 * Launch step that ignores its input and asks the default launcher for a pending ticket for the
 * game code in the launch parameters captured at construction. It returns the launcher's result.
 */
package com.netease.ncg.hex;

import com.netease.android.cloudgame.gaming.core.launcher.GameLauncher;

public final class LaunchAction implements ActionDispatcher.LaunchListener {

    public final GameLauncher.DefaultLauncher launcher;
    public final GameLauncher.LaunchParams launchRequest;

    public LaunchAction(GameLauncher.DefaultLauncher launcher, GameLauncher.LaunchParams launchParams) {
        this.launcher = launcher;
        this.launchRequest = launchParams;
    }

    @Override
    public final Object apply(Object obj) {
        return launcher.requestPendingTicket(launchRequest.gameCode);
    }
}
