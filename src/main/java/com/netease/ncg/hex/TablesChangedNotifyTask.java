/*
 * A Runnable that DataBaseManager posts; it hands one database and its changed table names to one
 * listener's onTablesChanged. The constructor stores the set reference directly, without copying
 * it.
 */
package com.netease.ncg.hex;

import com.netease.android.cloudgame.db.AbstractDataBase;

import java.util.Set;

public final class TablesChangedNotifyTask implements java.lang.Runnable
{
    public final DataBaseListener listener;
    public final AbstractDataBase base;
    public final Set tables;
    
    public TablesChangedNotifyTask(final DataBaseListener listener, final AbstractDataBase base, final Set tables) {
        this.listener = listener;
        this.base = base;
        this.tables = tables;
    }
    
    @Override
    public final void run() {
        this.listener.onTablesChanged(this.base, this.tables);
    }
}
