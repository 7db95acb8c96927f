/*
 * A Runnable that DataBaseManager posts to the main handler; it delivers one opened database to
 * one listener's onDataBaseOpened.
 */
package com.netease.ncg.hex;

import com.netease.android.cloudgame.db.AbstractDataBase;

public final class OpenNotifyTask implements java.lang.Runnable
{
    public final DataBaseListener listener;
    public final AbstractDataBase base;
    
    public OpenNotifyTask(final DataBaseListener listener, final AbstractDataBase base) {
        this.listener = listener;
        this.base = base;
    }
    
    @Override
    public final void run() {
        this.listener.onDataBaseOpened(this.base);
    }
}
