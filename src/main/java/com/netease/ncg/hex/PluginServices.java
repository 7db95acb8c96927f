package com.netease.ncg.hex;

/**
 * Another name of the plugin registry (see PermissionManager).
 */
public class PluginServices extends PermissionManager {
}
