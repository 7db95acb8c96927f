package com.netease.ncg.hex;

import com.netease.android.cloudgame.db.AbstractDataBase;

import java.util.Set;

/**
 * Hears about the account's database: DataBaseManager relays each event to its listeners on the
 * main thread.
 */
public interface DataBaseListener {

    /** The database was closed (the name is historical). */
    void onDataBaseCreated(AbstractDataBase database);

    void onDataBaseOpened(AbstractDataBase database);

    void onTablesChanged(AbstractDataBase database, Set<String> tables);
}
