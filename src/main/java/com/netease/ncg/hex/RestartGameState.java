package com.netease.ncg.hex;

/**
 * When the user last asked to restart the running game (System.currentTimeMillis), 0 before.
 */
public final class RestartGameState {
    public static long lastRestartTime = 0L;

    private RestartGameState() {
    }
}
