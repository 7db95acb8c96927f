package com.netease.ncg.hex;

/**
 * Service type told when the config has loaded (onLoaded), on top of PluginService.
 */
public interface ConfigLoadListener extends BasePlugin.PluginService {
    void onLoaded();
}
