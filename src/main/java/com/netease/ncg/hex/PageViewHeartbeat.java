/*
 * Reports a page-view event through the owner's account manager, then reschedules itself on the
 * owner's handler to run again after 60000 ms.
 */
package com.netease.ncg.hex;

import android.os.Handler;

public final class PageViewHeartbeat implements Runnable 
{
    @Override
    public void run() 
    {
        AccountManager manager = this.owner.account;
        if (manager != null) 
        {
            manager.reportEvent("FLERKEN_page_view", null);
        }
        Handler handler = this.owner.handler;
        if (handler != null) 
        {
            // Removing pending copies before reposting leaves exactly one heartbeat queued on this
            // handler after each run.
            handler.removeCallbacks(this);
        }
        Handler handler2 = this.owner.handler;
        if (handler2 != null) {
            handler2.postDelayed(this, 60000);
        }
    }

    public final PluginAccountHandler owner;
    public PageViewHeartbeat(PluginAccountHandler owner) 
    {
        this.owner = owner;
    }
}
