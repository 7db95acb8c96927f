/*
 * Launch listener that passes its owning ActionDispatcher and the launch argument to the default
 * GameLauncher's completeWithNullValue, and returns null.
 */
package com.netease.ncg.hex;

import com.netease.android.cloudgame.gaming.core.launcher.GameLauncher;

public final class LauncherCallback implements ActionDispatcher.LaunchListener {

    public final ActionDispatcher owner;

    public LauncherCallback(ActionDispatcher actionDispatcher) {
        this.owner = actionDispatcher;
    }

    @Override
    public final Object onLaunch(Object it) {
        GameLauncher.defaultLauncher.completeWithNullValue(this.owner, it);
        return null;
    }
}
