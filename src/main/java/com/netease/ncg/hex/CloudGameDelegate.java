/*
 * Plugin service that exposes an AppPresenter through getDelegate.
 */
package com.netease.ncg.hex;

public interface CloudGameDelegate extends BasePlugin.PluginService {
    AppPresenter getDelegate();
}
