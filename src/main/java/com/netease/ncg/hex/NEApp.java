package com.netease.ncg.hex;

import android.app.Application;

import com.netease.android.cloudgame.application.CGApp;

/**
 * The host application as seen by the embedded SDKs and ApplicationReflector: the running
 * Application (held by CGApp) and the app's native library loader (NativeLibLoader).
 */
public final class NEApp {

    private NEApp() {
    }

    /**
     * Throws until the application has attached (CloudGameApplication.attachBaseContext).
     */
    public static Application getApp() {
        return CGApp.getApplication();
    }

    public static void loadLibrary(String lib) {
        NativeLibLoader.getInstance().loadWithDependence(lib, 0);
    }
}
