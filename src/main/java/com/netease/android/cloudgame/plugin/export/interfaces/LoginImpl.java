package com.netease.android.cloudgame.plugin.export.interfaces;

/**
 * Which sign-in the app uses.
 */
public enum LoginImpl {
    M_PAY,
    UNI_SDK
}
