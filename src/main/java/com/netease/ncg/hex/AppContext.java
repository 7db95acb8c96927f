/*
 * Both static getters, get and instance, return CGApp's application context on each call; neither
 * stores a copy of it.
 */
package com.netease.ncg.hex;

import android.content.Context;

import com.netease.android.cloudgame.application.CGApp;

/**
 * The application context (CGApp's) under another name.
 */
public final class AppContext {

    public static Context get() {
        return CGApp.getApplicationContext();
    }

    public static Context instance() {
        return CGApp.getApplicationContext();
    }
}
