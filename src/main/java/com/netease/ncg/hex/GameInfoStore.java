package com.netease.ncg.hex;

import androidx.annotation.Nullable;

/** Holds the details of the game being played, once GameInfoLoader has loaded them. */
public interface GameInfoStore {
    GameInfoStore INSTANCE = new DefaultGameInfoStore();

    @Nullable
    GameInfo getGameInfo();
}
