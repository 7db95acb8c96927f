/*
 * Room invalidation observer for the given tables. It hands each set of changed tables, together
 * with the database it was built for, to DataBaseManager on the main handler's thread.
 */
package com.netease.ncg.hex;

import androidx.room.InvalidationTracker;

import com.netease.android.cloudgame.application.CGApp;
import com.netease.android.cloudgame.db.CacheDataBase;

import java.util.Set;

public final class CacheTableObserver extends InvalidationTracker.Observer {
    public final CacheDataBase database;

    public CacheTableObserver(CacheDataBase database, String[] tables) {
        super(tables);
        this.database = database;
    }

    @Override
    public void onInvalidated(Set<String> tables) {
        if (tables == null) {
            Preconditions.throwParameterIsNullException("tables");
            throw null;
        }
        // Posting makes onTablesChanged run on CGApp's main handler, whatever thread Room reports
        // the invalidation on.
        CGApp.INSTANCE.getMainHandler().post(new Runnable() {
            @Override
            public final void run() {
                DataBaseManager.INSTANCE.onTablesChanged(database, tables);
            }
        });
    }
}
