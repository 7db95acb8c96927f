/*
 * Gets a device location for one caller and reports it as a "longitude latitude" string. start
 * stores the callback and LocationManager and gives PermissionProvider two handlers: one asks for
 * fine location, the other acts on the outcome. When the requester is visible and locating is
 * still set, the handler requests updates from GPS, network and passive providers and posts a
 * 40-second timeout. Each accepted fix is saved under last in app_location preferences and
 * reported. The timeout falls back to the cached string and calls stop, which removes updates, the
 * timeout and the callback.
 */
package com.netease.ncg.hex;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.location.LocationProvider;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;

import com.netease.android.cloudgame.application.CGApp;
import com.netease.android.cloudgame.gaming.R;

import java.util.Locale;

@SuppressLint("MissingPermission")
public final class LocationHelper implements LocationListener {

    public interface LocationCallback {
        void onLocationReported(@Nullable String location);
    }

    /**
     * Bound to the main looper, so the timeout runs on the main thread whatever thread start was
     * called from.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    @Nullable
    public LocationManager locationManager;
    @Nullable
    public LocationCallback callback;
    /**
     * Set by start and cleared by stop. Updates are only requested while it is true.
     */
    public boolean locating = false;
    /**
     * Best fix so far. stop leaves it as is, so a later start still compares new fixes against it.
     */
    @Nullable
    public Location lastLocation = null;
    /**
     * Runs 40 s after updates were requested unless a location change removed it. It reports the
     * cached string when there is one, shows the default-location toast when there is none, then
     * stops.
     */
    public final Runnable timeoutRunnable = () -> {
        LogUtils.verbose("Lc", "locatingTimeout");
        // 尝试获得缓存
        final String location = CommonUtils.readCachedLocation();
        reportLocation(location);
        if (TextUtils.isEmpty(location)) {
            GamingUtils.showToastRes(R.string.common_use_default_location);
        }
        stop();
    };

    /**
     * When isPayable is true for fine location, the dispatcher proceeds at once with no dialog.
     * Otherwise a message dialog names the service s. Confirming goes to PermissionConfirmListener
     * and dismissing to LocationCancelListener, and both wrap the dispatcher.
     */
    public static void requestLocationPermission(PermissionProvider p, Context context, String s, ActionDispatcher dispatcher) {
        if (p.isPayable(android.Manifest.permission.ACCESS_FINE_LOCATION)) {
            dispatcher.proceed(null);
            return;
        }
        DialogHelper dialogHelper = DialogHelper.instance;
        DialogHelper dialogHelper1 = dialogHelper;
        ConfirmDialog confirm = dialogHelper1.createMessageDialog((Activity) context, context.getString(R.string.common_permission_loc_req_title), context.getString(R.string.common_permission_tip_open, s), context.getString(R.string.common_i_know), null, new PermissionConfirmListener(dispatcher), null);
        confirm.dismissListener = new LocationCancelListener(dispatcher);
        confirm.show();
    }

    /**
     * release runs unless the manufacturer string, lower-cased, contains xiaomi and location is
     * already switched on.
     */
    public static void openLocationSettings(Context context, ActivityHook permissionRequester, View v) {
        if (!Build.MANUFACTURER.toLowerCase().contains("xiaomi") || !CommonUtils.isLocationEnabled(context)) {
            permissionRequester.release();
        }
    }

    /**
     * The requester's state is checked in order: not visible with isPayable true, then paused,
     * then visible, then ready, and finally a fallback toast.
     */
    public void handlePermissionResult(PermissionProvider p, Context context, String service, ActivityHook permissionRequester) {
        if (!permissionRequester.isVisible() && p.isPayable(android.Manifest.permission.ACCESS_FINE_LOCATION)) {
            GamingUtils.showToastRes(R.string.common_use_default_location);
            return;
        }
        // Paused shows the service text. Confirming only shows a toast chosen by whether location
        // is switched on, while never-ask-again also calls notifyError for fine location.
        if (permissionRequester.isPaused()) {
            ConfirmDialog d = new ConfirmDialog((Activity) context);
            d.setTitleRes(R.string.common_permission_loc_req_title);
            d.messageText = service;
            d.setSure(R.string.common_i_know, (View it) -> {
                GamingUtils.showToastRes(!CommonUtils.isLocationEnabled(context) ? R.string.common_location_not_enabled : R.string.common_use_default_location);
            });
            d.cancelText = context.getString(R.string.common_never_ask_again);
            d.cancelListener = (View it) -> {
                GamingUtils.showToastRes(R.string.common_use_default_location);
                p.notifyError(android.Manifest.permission.ACCESS_FINE_LOCATION);
            };
            d.show();
            return;
        }
        if (permissionRequester.isVisible()) {
            // If stop has already run, locating is false and no updates are requested.
            if (locating) {
                if (locationManager == null) {
                    GamingUtils.showToastRes(R.string.common_location_not_enabled);
                } else {
                    // Earlier updates and any pending timeout are removed first, so an old timeout
                    // cannot fire during this attempt.
                    locationManager.removeUpdates(this);
                    handler.removeCallbacks(timeoutRunnable);
                    boolean serviceOn = false;
                    if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                        serviceOn = true;
                        LogUtils.verbose("Lc", "request gps updates");
                        // Each provider is registered with a 30 000 ms minimum interval and a 100
                        // m minimum distance.
                        locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 30000L, 100.0f, this);
                    }
                    if (locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
                        serviceOn = true;
                        LogUtils.verbose("Lc", "request network updates");
                        locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 30000L, 100.0f, this);
                    }
                    // Passive updates do not set serviceOn, so with only the passive provider
                    // enabled the attempt stops.
                    if (locationManager.isProviderEnabled(LocationManager.PASSIVE_PROVIDER)) {
                        LogUtils.verbose("Lc", "request passive updates");
                        locationManager.requestLocationUpdates(LocationManager.PASSIVE_PROVIDER, 30000L, 100.0f, this);
                    }
                    if (!serviceOn) {
                        LogUtils.verbose("Lc", "location service not enabled");
                        // The gps flag makes the not-enabled toast appear only the first time;
                        // stop still runs every time.
                        SharedPreferences locationPref = CGApp.INSTANCE.getContext().getSharedPreferences("app_location", 0);
                        boolean hasTip = locationPref.getBoolean("gps", false);
                        if (!hasTip) {
                            GamingUtils.showToastRes(R.string.common_location_not_enabled);
                            locationPref.edit().putBoolean("gps", true).apply();
                        }
                        stop();
                        return;
                    }
                    // Posted only after at least one of GPS or network was registered.
                    handler.postDelayed(timeoutRunnable, 40000L);
                    // Last known fixes are tried GPS first, then network, then passive, stopping
                    // at the first one accepted; if none is accepted, the cached string is
                    // reported. Accepting one here does not remove the timeout, so the timeout can
                    // still report the cache and stop later.
                    if (!acceptLocation(locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER))
                            && !acceptLocation(locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER))
                            && !acceptLocation(locationManager.getLastKnownLocation(LocationManager.PASSIVE_PROVIDER))) {
                        String location = CommonUtils.readCachedLocation();
                        reportLocation(location);
                    }
                }
            }
            return;
        }
        // Ready explains that location must be enabled in settings; confirming goes to
        // openLocationSettings.
        if (permissionRequester.isReady()) {
            ConfirmDialog d = new ConfirmDialog((Activity) context);
            d.messageText = context.getString(R.string.common_permission_tip_settings, service);
            d.setTitleRes(R.string.common_permission_loc_req_title);
            d.sureText = context.getString(R.string.common_i_know);
            d.sureListener = (View it) -> {
                openLocationSettings(context, permissionRequester, it);
            };
            d.cancelText = context.getString(R.string.common_never_ask_again);
            d.cancelListener = (View it) -> {
                GamingUtils.showToastRes(R.string.common_use_default_location);
                p.notifyError(android.Manifest.permission.ACCESS_FINE_LOCATION);
            };
            d.show();
        } else {
            GamingUtils.showToastRes(R.string.common_use_default_location);
        }
    }

    /**
     * Any change, even one that acceptLocation rejects, removes the pending timeout, so updates
     * then continue until stop is called.
     */
    @Override
    public void onLocationChanged(Location location) {
        LogUtils.verbose("Lc", "onLocationChanged " + location);
        acceptLocation(location);
        handler.removeCallbacks(timeoutRunnable);
    }

    /**
     * Rejects invalid coordinates, fixes from a lower-ranked provider than the last fix, and fixes
     * equal to the last fix; otherwise it stores, caches and reports the fix. For example, after a
     * gps fix (rank 2), a network fix (rank 1) is dropped, but a later gps fix is kept.
     */
    public final boolean acceptLocation(@Nullable Location location) {
        if (!isValidLocation(location)) {
            return false;
        }
        if (rankProvider(location) < rankProvider(lastLocation) || location.equals(lastLocation)) {
            return false;
        }
        lastLocation = location;
        // Longitude comes first, with six decimals in US locale so the separator is a dot. For
        // example, longitude 120.1234567 and latitude 30.2 give "120.123457 30.200000".
        String locationText = String.format(Locale.US, "%.6f %.6f", location.getLongitude(), lastLocation.getLatitude());
        CGApp.INSTANCE.getContext().getSharedPreferences("app_location", 0).edit().putString("last", locationText).apply();
        reportLocation(locationText);
        return true;
    }

    @Override
    public void onProviderDisabled(String s) {
        LogUtils.verboseObjects("Lc", s, "onProviderDisabled");
    }

    @Override
    public void onProviderEnabled(String s) {

        LogUtils.verboseObjects("Lc", s, "onProviderEnabled");
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle bundle) {
        // Only OUT_OF_SERVICE is logged; other statuses are ignored.
        if (status == LocationProvider.OUT_OF_SERVICE) {
            LogUtils.verboseObjects("Lc", provider, "out of service");
        }
    }

    /**
     * Null or empty strings are dropped, so an empty cache reports nothing. After stop the
     * callback is null and reports go nowhere.
     */
    public final void reportLocation(@Nullable String location) {
        LogUtils.verboseObjects("Lc", "report", location);
        if (TextUtils.isEmpty(location)) {
            return;
        }
        if (callback != null) {
            callback.onLocationReported(location);
        }
    }

    /**
     * locating and the callback are set before the permission flow starts, so the result handler
     * can begin updates. The dialogs use the activity that GamingUtils.findActivityDeep returns
     * for context.
     */
    public final void start(Context context, String pharse, LocationCallback callback) {
        locating = true;
        this.callback = callback;
        this.locationManager = (LocationManager) context.getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
        PermissionProvider p = ServiceLocator.INSTANCE.get(PermissionProvider.class);
        p.createDialog(
                android.Manifest.permission.ACCESS_FINE_LOCATION,
                dispatcher -> requestLocationPermission(p, context, pharse, dispatcher),
                dispatcher -> handlePermissionResult(p, context, pharse, dispatcher),
                GamingUtils.findActivityDeep(context)
        );
    }

    /**
     * Can run before start: with locationManager still null, only the timeout and the fields are
     * reset.
     */
    public final void stop() {
        locating = false;
        if (locationManager != null) {
            locationManager.removeUpdates(this);
        }
        handler.removeCallbacks(timeoutRunnable);
        callback = null;
        LogUtils.verbose("Lc", "stop");
    }

    /**
     * The bounds are exclusive, so exactly ±90 latitude or ±180 longitude is rejected, as is a
     * null location.
     */
    private static boolean isValidLocation(@Nullable Location location) {
        return location != null && -90.0 < location.getLatitude() && location.getLatitude() < 90.0 && -180.0 < location.getLongitude() && location.getLongitude() < 180.0;
    }

    /**
     * Null ranks -1, which is not above any provider, so any valid fix is accepted while
     * lastLocation is null.
     */
    public final int rankProvider(@Nullable Location location) {
        if (location == null) {
            return -1;
        }
        return rankProvider(location.getProvider());
    }

    /**
     * passive ranks 0, network 1, gps 2, and any other provider name -1.
     */
    private int rankProvider(String provider) {

        int rank = -1;
        switch (provider) {
            case LocationManager.PASSIVE_PROVIDER:
                rank = 0;
                break;
            case LocationManager.NETWORK_PROVIDER:
                rank = 1;
                break;
            case LocationManager.GPS_PROVIDER:
                rank = 2;
                break;
        }
        return rank;
    }

}
