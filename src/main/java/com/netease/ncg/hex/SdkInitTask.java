package com.netease.ncg.hex;

import android.os.Handler;
import android.os.HandlerThread;

/**
 * Starts the analytics ("flerken") plugin once the main thread is idle (AppCore.initSdk): gives
 * it a worker handler of its own, then sets up the device ids and the launch event for the current
 * user on that handler (OaidInitTask).
 */
public final class SdkInitTask implements Runnable {
    public final PluginAccountHandler host;

    public SdkInitTask(PluginAccountHandler host) {
        this.host = host;
    }

    @Override
    public void run() {
        if (host.handler == null) {
            HandlerThread thread = new HandlerThread(host.TAG);
            thread.start();
            host.handler = new Handler(thread.getLooper());
        }
        String uid = AccountPrefUtil.getInstance().getUid();
        NcgLogger.info(host.TAG, "init sdk, uid = " + uid);
        host.handler.post(new OaidInitTask(host, uid));
    }
}
