/*
 * Keeps a GameConfigDao in step with database lifecycle events from DataBaseManager. onRegister
 * subscribes, a created database clears the dao, and an opened database that implements
 * DataObserver supplies a new one. Until such an open event arrives, dao is null, so callers must
 * check it. Each callback throws on a null database argument.
 */
package com.netease.ncg.hex;

import com.netease.android.cloudgame.db.AbstractDataBase;

import java.util.Set;

public final class GameConfigService implements ServiceRegistry.PluginService, DataBaseListener {
    public GameConfigDao dao;

    @Override
    public void onRegister() {
        DataBaseManager.INSTANCE.addListener(this);
    }

    @Override
    public void onDataBaseCreated(AbstractDataBase abstractDataBase) {
        if (abstractDataBase != null) {
            // Drops the dao from any earlier database; it is replaced only when onDataBaseOpened
            // runs.
            this.dao = null;
        } else {
            Preconditions.throwParameterIsNull("database");
            throw null;
        }
    }

    @Override
    public void onTablesChanged(AbstractDataBase abstractDataBase, Set<String> set) {
        // Only validates the arguments; table changes start no work here.
        if (abstractDataBase == null) {
            Preconditions.throwParameterIsNull("database");
            throw null;
        } else if (set == null) {
            Preconditions.throwParameterIsNull("tables");
            throw null;
        }
    }

    @Override
    public void onDataBaseOpened(AbstractDataBase abstractDataBase) {
        if (abstractDataBase == null) {
            Preconditions.throwParameterIsNull("database");
            throw null;
        }
        NcgLogger.info("GameConfigService", "onDataBaseOpen cache " + abstractDataBase.isOpen());
        if (Preconditions.areEqual("cache", "cache") && (abstractDataBase instanceof DataObserver)) {
            this.dao = ((DataObserver) abstractDataBase).getGameConfigDao();
        }
    }
}
