/*
 * Tracks which databases are open and fans database events out to registered listeners. Each event
 * callback updates the openDataBases set as needed and posts one task per listener to the main
 * handler, so listeners are called later on the main thread rather than inside the event call.
 * Every access to both sets here is guarded by the listeners set's monitor. addListener replays an
 * open event for each database already open, so a listener that registers late still learns of
 * them.
 */
package com.netease.ncg.hex;

import com.netease.android.cloudgame.application.CGApp;
import com.netease.android.cloudgame.db.AbstractDataBase;

import java.util.HashSet;
import java.util.Set;

public final class DataBaseManager implements DataBaseListener
{
    public static final DataBaseManager INSTANCE;
    /**
     * A HashSet, so adding the same listener twice registers it only once.
     */
    public static final HashSet<DataBaseListener> listeners;
    public static final HashSet<AbstractDataBase> openDataBases;
    
    static {
        INSTANCE = new DataBaseManager();
        listeners = new HashSet<DataBaseListener>();
        openDataBases = new HashSet<AbstractDataBase>();
    }
    
    @Override
    public void onDataBaseCreated(final AbstractDataBase database) {
        if (database == null) {
            Preconditions.throwParameterIsNullException("database");
            throw null;
        }
        NcgLogger.info("DataBaseManager", "dataBase [cache] closed");
        synchronized (DataBaseManager.listeners) {
            // Removing first means a listener added after this point is not replayed this
            // database.
            DataBaseManager.openDataBases.remove(database);
            for (final DataBaseListener listener : DataBaseManager.listeners) {
                CGApp.getMainHandler().post(new CloseNotifyTask(listener, database));
            }
        }
    }
    
    @Override
    public void onDataBaseOpened(final AbstractDataBase database) {
        if (database == null) {
            Preconditions.throwParameterIsNullException("database");
            throw null;
        }
        NcgLogger.info("DataBaseManager", "dataBase [cache] open");
        synchronized (DataBaseManager.listeners) {
            // Recording the database before notifying lets addListener replay it to listeners that
            // register later.
            DataBaseManager.openDataBases.add(database);
            for (final DataBaseListener listener : DataBaseManager.listeners) {
                CGApp.getMainHandler().post(new OpenNotifyTask(listener, database));
            }
        }
    }
    
    @Override
    public void onTablesChanged(final AbstractDataBase database, final Set<String> set) {
        if (database == null) {
            Preconditions.throwParameterIsNullException("database");
            throw null;
        }
        if (set == null) {
            Preconditions.throwParameterIsNullException("tables");
            throw null;
        }
        // Leaves the open set untouched and forwards the same set instance to each listener.
        NcgLogger.info("DataBaseManager", "tables " + set + " changed, dataBase [cache]");
        synchronized (DataBaseManager.listeners) {
            for (final DataBaseListener listener : DataBaseManager.listeners) {
                CGApp.getMainHandler().post(new TablesChangedNotifyTask(listener, database, set));
            }
        }
    }
    
    public final void addListener(final DataBaseListener dataBaseListener) {
        if (dataBaseListener == null) {
            Preconditions.throwParameterIsNullException("callback");
            throw null;
        }
        synchronized (DataBaseManager.listeners) {
            DataBaseManager.listeners.add(dataBaseListener);
            // Each replay is posted for the new listener only, so existing listeners don't hear
            // the open event twice.
            if (!DataBaseManager.openDataBases.isEmpty()) {
                for (final AbstractDataBase base : DataBaseManager.openDataBases) {
                    CGApp.getMainHandler().post(new ReplayOpenTask(base, dataBaseListener));
                }
            }
        }
    }
}
