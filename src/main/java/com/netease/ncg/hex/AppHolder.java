package com.netease.ncg.hex;

import android.app.Application;

/**
 * Another name of AppServices, with two more getters.
 */
public class AppHolder extends AppServices {

    public static Application getApp() {
        return application;
    }

    /**
     * The pay service; like createSettings, a new PayManager on every call.
     */
    public static PayManager getPayService() {
        return createSettings();
    }
}
