/*
 * A Runnable that DataBaseManager posts to the main handler; it delivers one database to one
 * listener's onDataBaseCreated when it runs.
 */
package com.netease.ncg.hex;

import com.netease.android.cloudgame.db.AbstractDataBase;

public final class CloseNotifyTask implements java.lang.Runnable
{
    public final DataBaseListener listener;
    public final AbstractDataBase base;
    
    public CloseNotifyTask(final DataBaseListener listener, final AbstractDataBase base) {
        this.listener = listener;
        this.base = base;
    }
    
    @Override
    public final void run() {
        this.listener.onDataBaseCreated(this.base);
    }
}
