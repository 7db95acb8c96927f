package com.netease.android.cloudgame.plugin.export.interfaces;

/**
 * The app configuration values GameServiceApi2.getConfig hands out.
 */
public enum ConfigKey {
    GAME_ID,
    APP_CHANNEL,
    UNI_UDID,
    CLOUD_INIT
}
