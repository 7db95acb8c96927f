/*
 * Launch-listener callback that retries a permission request. On a result it clears the helper's
 * rationale callback, increments the helper's request code, asks the helper again for the same
 * permission from the same activity, and returns the helper.
 */
package com.netease.ncg.hex;

import android.app.Activity;

public final class AsyncResultCallback implements ActionDispatcher.LaunchListener {
    @Override
    public Object onResult(Object exception) {
        PluginPermissionHelper helper = this.owner;
        helper.rationaleCallback = null;
        helper.requestCode++;
        helper.requestPermission(this.permission, this.activity);
        return this.owner;
    }

    public AsyncResultCallback(PluginPermissionHelper pluginPermissionHelper, String env, Activity activity) {
        this.owner = pluginPermissionHelper;
        this.permission = env;
        this.activity = activity;
    }

    public final PluginPermissionHelper owner;
    public final String permission;
    public final Activity activity;
}
