package com.netease.ncg.hex;

import com.netease.android.cloudgame.config.CustomizeSettings;

/**
 * Runs once the disable_login group has been synced: it reads the setting again, the same way
 * MpayLoginPlugin.showDialog does, and hands the result to the callback. A setting still missing
 * after the sync counts as not disabled, so login goes on.
 */
public final class DisableLoginRunnable implements Runnable {
    public final RemoteConfig.BooleanCallback callback;

    public DisableLoginRunnable(RemoteConfig.BooleanCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        String disabledLogins = CustomizeSettings.instance.getString2("disable_login", "guest");
        boolean disabled = disabledLogins != null
                && StringUtils.split(disabledLogins, new String[]{","}, false, 0, 6).contains("dwrg_mini_mpay");
        Logger2.info("MiniV1Config", "disable_login synced: " + disabled);
        callback.onChanged(disabled);
    }
}
