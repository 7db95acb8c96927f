package com.netease.ncg.hex;

/**
 * A database that keeps the per-game settings.
 */
public interface DataObserver {
    GameConfigDao getGameConfigDao();
}
