package com.netease.ncg.hex;

import com.netease.android.cloudgame.gaming.core.launcher.GameLauncher;

/**
 * The gaming plugin's push listener: hands every push message (they arrive on the main thread) to
 * the game launcher, which follows the answer to its enqueue and the queue's changes.
 */
public final class GamingPushListener implements PushListenerMarker, ResultCallback4 {

    @Override
    public void onRegister() {
        PermissionManager.getService("push", PushClient.class).addListener(this);
    }

    @Override
    public void onResult(Object response, String tag) {
        GameLauncher.defaultLauncher.onPushMessage(response);
    }
}
