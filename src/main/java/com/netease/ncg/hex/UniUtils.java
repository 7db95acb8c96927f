package com.netease.ncg.hex;

import com.netease.android.cloudgame.utils.DevicesUtils;

/**
 * Device id helpers for the login SDK.
 */
public final class UniUtils {
    private UniUtils() {
    }

    /**
     * The device's unified id. It is the persisted unique device id, so it stays the same across
     * launches once privacy has been agreed.
     */
    public static String getDeviceUDID() {
        return DevicesUtils.getUniqueDeviceId();
    }
}
