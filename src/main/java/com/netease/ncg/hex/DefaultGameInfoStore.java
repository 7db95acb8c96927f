package com.netease.ncg.hex;

import androidx.annotation.Nullable;

/**
 * The store of the game being played: setGameInfo keeps the details and posts them on the global
 * bus ("on_game_info"), on the main thread, where the menus read them.
 */
public final class DefaultGameInfoStore implements GameInfoStore {
    @Nullable
    public volatile GameInfo gameInfo;

    public void setGameInfo(GameInfo gameInfo) {
        this.gameInfo = gameInfo;
        BusRegistry.GLOBAL_POLICY.post(gameInfo);
    }

    @Nullable
    @Override
    public GameInfo getGameInfo() {
        return gameInfo;
    }
}
