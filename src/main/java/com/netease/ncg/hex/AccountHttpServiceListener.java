/*
 * A plugin service whose registration hook does nothing.
 */
package com.netease.ncg.hex;

public final class AccountHttpServiceListener implements BasePlugin.PluginService {

    public final String tag = "AccountHttpService";

    @Override
    public void onRegister() {

    }
}
