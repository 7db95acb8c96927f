package com.netease.ncg.hex;

import com.netease.android.cloudgame.network.SimpleHttp;

/**
 * Logs a failed game info request; nothing else depends on it.
 */
public final class GameInfoFailureCallback implements SimpleHttp.FailureCallback {
    public static final GameInfoFailureCallback INSTANCE = new GameInfoFailureCallback();

    @Override
    public void onFailure(int code, String message) {
        Logger2.warn("GameInfoRequest", "game info fail, code " + code + ", " + message);
    }
}
