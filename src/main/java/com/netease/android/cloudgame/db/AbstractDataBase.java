package com.netease.android.cloudgame.db;

import androidx.room.RoomDatabase;

/**
 * Base of the app's Room databases. initialized is set once the database has been built;
 * isOpened stays set from creation until the database is closed.
 */
public abstract class AbstractDataBase extends RoomDatabase {
    public volatile boolean initialized = false;
    public volatile boolean isOpened = true;
}
