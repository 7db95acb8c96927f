/*
 * Static holder for app-wide services, built once when the class loads: a single ShareDialog
 * serves as both sessionManager and posterRouter, next to a ReporterImpl. init stores the
 * Application and requests an upgrade check through UpgradeHelper. When the response reports an
 * upgrade, UpgradeActivity is launched before the optional callback gets the same response.
 * getContext works only once an Application has been stored by init or setApplication.
 */
package com.netease.ncg.hex;

import android.app.Application;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.netease.android.cloudgame.enhance.analysis.ReporterImpl;
import com.netease.android.cloudgame.enhance.upgrade.UpgradeActivity;

public class AppServices {
    public static final ShareDialog sessionManager;
    /** Opens the poster of a share: the share dialog itself (ShareDialog.openPoster). */
    public static final ShareDialog posterRouter;
    public static final ReporterBase reporter;
    public static Application application;

    static {
        sessionManager = new ShareDialog();
        // Both fields point to the same instance, so any state changed through one is seen through
        // the other.
        posterRouter = sessionManager;
        reporter = new ReporterImpl();
    }

    public static void init(Application app, String ncgToken, boolean enableDialog,
                            @Nullable UpgradeHelper.ResponseCallback callback) {
        // A null app keeps whatever Application was stored before, and the upgrade request below
        // still runs with that stored value.
        if (app != null) {
            application = app;
        }
        ((UpgradeHelper.UpgradeManagerImpl) UpgradeHelper.INSTANCE).requestUpgrade(application, ncgToken, enableDialog, response -> {
            // The upgrade screen is launched first, so the caller's callback runs after that
            // launch has been requested.
            if (response.hasUpgrade) {
                UpgradeActivity.launch(application, response);
            }
            if (callback != null) {
                callback.onResponse(response);
            }
        }, null);
    }

    public static ReporterBase getReporter() {
        // The cast holds because the static block always builds a ReporterImpl; start is called
        // whenever pendingStart is set, and the same instance is returned either way.
        if (((ReporterImpl) reporter).pendingStart) {
            ((ReporterImpl) reporter).start();
        }
        return reporter;
    }

    /**
     * The services are built on class load; this starts the reporter if its start is still pending.
     */
    public static void ensureInitialized() {
        getReporter();
    }

    public static Context getContext() {
        // Throws until init or setApplication has stored a non-null Application.
        if (application == null) {
            throw new RuntimeException("");
        }
        return application;
    }

    public static void setApplication(Application app) {
        if (app != null) {
            application = app;
        }
    }

    public static ShareDialog getSessionManager() {
        return sessionManager;
    }

    @NonNull
    public static ApiConfig getAppConfig() {
        return ApiConfig.INSTANCE;
    }

    public static PayManager createSettings() {
        // Each call builds a new PayManager; nothing is cached.
        return new PayManager();
    }
}
