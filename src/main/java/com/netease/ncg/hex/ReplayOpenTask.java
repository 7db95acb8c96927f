/*
 * A Runnable that DataBaseManager.addListener posts; it replays one already-open database to the
 * newly added listener's onDataBaseOpened.
 */
package com.netease.ncg.hex;

import com.netease.android.cloudgame.db.AbstractDataBase;

public final class ReplayOpenTask implements java.lang.Runnable
{
    public final AbstractDataBase base;
    public final DataBaseListener listener;
    
    public ReplayOpenTask(final AbstractDataBase base, final DataBaseListener listener) {
        this.base = base;
        this.listener = listener;
    }
    
    @Override
    public final void run() {
        this.listener.onDataBaseOpened(this.base);
    }
}
