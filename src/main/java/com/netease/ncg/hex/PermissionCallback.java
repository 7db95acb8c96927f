package com.netease.ncg.hex;

/**
 * Gets the outcome of a permission request: the ActivityHook reports granted as isVisible and
 * "never ask again" as isReady.
 */
public interface PermissionCallback extends OnUpdateListener {
}
