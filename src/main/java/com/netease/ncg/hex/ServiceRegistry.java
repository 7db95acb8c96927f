package com.netease.ncg.hex;

/**
 * Another name of the plugin registry (see PermissionManager).
 */
public class ServiceRegistry extends PermissionManager {

    /**
     * A service a plugin registers (BasePlugin.registerService).
     */
    public interface PluginService extends BasePlugin.PluginService {
    }
}
