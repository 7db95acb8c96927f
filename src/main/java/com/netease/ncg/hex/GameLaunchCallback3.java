/*
 * Hands the launch result and the stored GameLaunchTask to GameLauncher.completeWithNull, and
 * always returns null to the dispatcher.
 */
package com.netease.ncg.hex;

import com.netease.android.cloudgame.gaming.core.launcher.GameLauncher;

public final class GameLaunchCallback3 implements ActionDispatcher.LaunchListener {
    @Override
    public final Object onLaunchResult(Object obj) {
        GameLauncher.instance.completeWithNull(this.callback, obj);
        return null;
    }

    public GameLaunchCallback3(GameLaunchTask gameLaunchTask) {
        this.callback = gameLaunchTask;
    }

    public final GameLaunchTask callback;
}
