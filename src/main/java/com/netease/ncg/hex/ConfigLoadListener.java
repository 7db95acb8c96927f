package com.netease.ncg.hex;

/**
 * Marker service type that declares nothing beyond PluginService.
 */
public interface ConfigLoadListener extends BasePlugin.PluginService {
}
