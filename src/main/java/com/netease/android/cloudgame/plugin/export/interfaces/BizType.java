package com.netease.android.cloudgame.plugin.export.interfaces;

/**
 * The business a payment or login page is for: the official client, or the cloud PC.
 */
public enum BizType {
    OFFICIAL,
    PC
}
