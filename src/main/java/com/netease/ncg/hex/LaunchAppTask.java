/*
 * A Runnable that clears the account channel, records a launch event and schedules the first
 * page-view heartbeat one minute later on the owner's handler.
 */
package com.netease.ncg.hex;

import android.os.Handler;

public final class LaunchAppTask implements java.lang.Runnable
{
    public final PluginAccountHandler owner;
    
    public LaunchAppTask(final PluginAccountHandler owner) {
        this.owner = owner;
    }
    
    @Override
    public final void run() {
        final AccountManager account = this.owner.account;
        if (account != null) {
            account.channel = "";
        }
        final AccountManager account2 = this.owner.account;
        if (account2 != null) {
            account2.trackEvent("FLERKEN_launch_app", null);
        }
        final PluginAccountHandler owner = this.owner;
        final PageViewHeartbeat pageViewHeartbeat = new PageViewHeartbeat(owner);
        final Handler handler = owner.handler;
        if (handler != null) {
            // The heartbeat first runs after 60000 ms; when the handler is null, no heartbeat is
            // scheduled.
            handler.postDelayed(pageViewHeartbeat, 60000L);
        }
    }
}
