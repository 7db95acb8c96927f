/*
 * ValueProvider that holds back GameLauncher.DefaultLauncher.confirmCallback for the stored
 * dispatcher until invoke is called, then returns that call's result.
 */
package com.netease.ncg.hex;

import com.netease.android.cloudgame.gaming.core.launcher.GameLauncher;

public final class GameLauncherInvoker implements ValueProvider {
    public final ActionDispatcher callback;

    @Override
    public final Object invoke() {
        return GameLauncher.DefaultLauncher.confirmCallback(this.callback);
    }

    public GameLauncherInvoker(ActionDispatcher actionDispatcher) {
        this.callback = actionDispatcher;
    }
}
