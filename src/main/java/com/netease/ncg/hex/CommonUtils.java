package com.netease.ncg.hex;

import android.content.Context;
import android.location.LocationManager;
import android.os.Build;

import com.netease.android.cloudgame.application.CGApp;

/**
 * Location helpers for LocationHelper: the last fix it cached, and whether location is on.
 */
public final class CommonUtils {
    private CommonUtils() {
    }

    /**
     * The last accepted fix, as "longitude latitude", that LocationHelper stored under "last" in
     * the "app_location" preferences; null when none was stored.
     */
    public static String readCachedLocation() {
        return CGApp.INSTANCE.getContext().getSharedPreferences("app_location", 0).getString("last", null);
    }

    /**
     * Whether the device's location setting is on (any of the GPS and network providers before
     * API 28).
     */
    public static boolean isLocationEnabled(Context context) {
        LocationManager locationManager = (LocationManager) context.getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
        if (locationManager == null) {
            return false;
        }
        if (Build.VERSION.SDK_INT >= 28) {
            return locationManager.isLocationEnabled();
        }
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    }
}
