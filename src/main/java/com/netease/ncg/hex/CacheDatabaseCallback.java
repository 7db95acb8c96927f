/*
 * Room callback for the cache database that logs creation, each open and any destructive migration
 * with the database file path. On open it also hands the current CacheDataBase instance to
 * CacheDataManager on the main thread. Room calls these hooks itself. The only shared state read
 * is the static CacheDataBase.instance and its isOpened flag.
 */
package com.netease.ncg.hex;

import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.netease.android.cloudgame.application.CGApp;
import com.netease.android.cloudgame.db.CacheDataBase;

public final class CacheDatabaseCallback extends RoomDatabase.Callback {

    @Override
    public void onCreate(final SupportSQLiteDatabase supportSQLiteDatabase) {
        // A null db skips the super call and the log and ends in an exception from the null check
        // below.
        if (supportSQLiteDatabase != null) {
            super.onCreate(supportSQLiteDatabase);
            Logger2.info("CacheDataBase", StringHelper.newBuilder("onCreate ").append(supportSQLiteDatabase.getPath()).toString());
            return;
        }
        Intrinsics.throwParameterIsNullException("db");
        throw null;
    }

    @Override
    public void onOpen(SupportSQLiteDatabase supportSQLiteDatabase) {
        if (supportSQLiteDatabase != null) {
            super.onOpen(supportSQLiteDatabase);
            Logger2.info("CacheDataBase", StringHelper.newBuilder("onOpen ").append(supportSQLiteDatabase.getPath()).append(' ').append(CacheDataBase.instance).toString());
            // If CacheDataBase.instance is not set yet, or was closed (a write still running at
            // sign-out reopens it), the open is only logged and CacheDataManager is not told.
            final CacheDataBase cacheDataBase = CacheDataBase.instance;
            // The instance is read into a local first, so the object that is checked is the same
            // one later passed to CacheDataManager, even if the static field changes before the
            // Runnable runs.
            if (cacheDataBase != null && cacheDataBase.isOpened) {
                // onOpen runs on whichever thread opened the database, so posting to the main
                // handler moves onDatabaseOpen onto the main thread and out of the open call.
                CGApp.getMainHandler().post(new Runnable() {

                    @Override
                    public final void run() {
                        CacheDataManager.INSTANCE.onDatabaseOpen(cacheDataBase);
                    }
                });
                return;
            }
            return;
        }
        Intrinsics.throwParameterIsNullException("db");
        throw null;
    }

    @Override
    public void onDestructiveMigration(SupportSQLiteDatabase supportSQLiteDatabase) {
        // Room calls this when it drops and recreates the tables because no migration path exists,
        // so the log records which database file lost its data.
        super.onDestructiveMigration(supportSQLiteDatabase);
        Logger2.info("CacheDataBase", StringHelper.newBuilder("onDestructiveMigration ").append(supportSQLiteDatabase.getPath()).toString());
    }
}
