package com.netease.ncg.hex;

/**
 * Runs when the user's VIP or free time should have run out: the user info is fetched again, so
 * the stored times and the next expiry check follow the server.
 */
public final class VipExpireRunnable implements Runnable {
    public final PluginAccountManager manager;

    public VipExpireRunnable(PluginAccountManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        Logger2.info(manager.tag, "vip or free time expired, refresh user info");
        manager.fetchUserInfo(null, null);
    }
}
