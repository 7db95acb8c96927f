/*
 * Runnable that, when run, hands the database it was built with to
 * DataBaseManager.INSTANCE.onDataBaseCreated, so that call can be posted to run later.
 */
package com.netease.ncg.hex;

import com.netease.android.cloudgame.db.CacheDataBase;

public final class CacheClearTask implements Runnable {

    public final CacheDataBase database;

    public CacheClearTask(CacheDataBase database) {
        this.database = database;
    }

    @Override
    public final void run() {
        DataBaseManager.INSTANCE.onDataBaseCreated(database);
    }
}
