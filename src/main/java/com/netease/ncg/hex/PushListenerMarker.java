/*
 * Marker interface extending PluginService that adds no methods of its own.
 */
package com.netease.ncg.hex;

public interface PushListenerMarker extends BasePlugin.PluginService {
}
