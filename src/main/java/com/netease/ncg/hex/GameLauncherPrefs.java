/*
 * Opens the application's "game_launcher" SharedPreferences once, at class initialization, in mode
 * 0 (Context.MODE_PRIVATE), and shares it as PREFS.
 */
package com.netease.ncg.hex;

import android.content.SharedPreferences;

import com.netease.android.cloudgame.application.CGApp;

public final class GameLauncherPrefs {

    public static final SharedPreferences PREFS;

    static {
        CGApp app = CGApp.INSTANCE;
        SharedPreferences prefs = CGApp.getApplication().getSharedPreferences("game_launcher", 0);
        PREFS = prefs;
    }
}
