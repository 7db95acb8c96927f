package com.netease.ncg.hex;

import com.netease.android.cloudgame.db.CacheDataBase;

/**
 * Tells DataBaseManager's listeners that the cache database has been opened.
 */
public final class CacheDataManager {
    public static final CacheDataManager INSTANCE = new CacheDataManager();

    public void onDatabaseOpen(CacheDataBase database) {
        DataBaseManager.INSTANCE.onDataBaseOpened(database);
    }
}
