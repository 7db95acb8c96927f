/*
 * Watches every activity and forwards each activity lifecycle callback by name to two application
 * objects through the ApplicationReflector, the base one first and then the current one. Along the
 * way it adjusts activities for the mini package and sends launch analytics once per tracker. It
 * also manages the protocol launcher activity. Shared state ties the callbacks together.
 * currentActivity is the last resumed activity, which the configuration handlers read.
 * activityStack holds the names of live non-launcher activities, added on create and removed on
 * destroy, plus the launcher instance, which a later resume of a normal activity finishes outside
 * the mini package.
 */
package com.netease.ncg.hex;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentCallbacks;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.netease.android.cloudgame.enhance.analysis.ReportLevel;
import com.netease.android.cloudgame.enhance.analysis.ReporterImpl;

import java.lang.reflect.Field;
import java.util.HashMap;

public final class ActivityLifecycleTracker implements Application.ActivityLifecycleCallbacks, ComponentCallbacks {
    /**
     * Volatile flag that is set once the launch event has been sent, so later creations in this
     * tracker skip the report.
     */
    public volatile boolean reported = false;
    /**
     * Holds the toString of each created non-launcher activity and remembers the launcher instance
     * between onActivityCreated and onActivityResumed.
     */
    public final ProtocolLauncherTracker activityStack = new ProtocolLauncherTracker();
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Last resumed activity; it is cleared only when that same activity is destroyed, and the
     * configuration-change runnables re-read it when they run.
     */
    public Activity currentActivity = (Activity) null;
    /**
     * Receives every lifecycle callback by reflection, by its dispatch method name, for both
     * baseApplication and currentApplication.
     */
    public final ApplicationReflector dispatcher;

    @Override
    public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
        String result;
        ReportLevel level;
        if (MiniPackageHelper.isMiniPackage) {
            MiniPackageHelper.adjustActivity(activity);
            // The report needs the main process and an unset reported flag, so other processes
            // never send it.
            if (!this.reported && ProcessUtils.isMainProcess()) {
                result = activity.getClass().getName();
                // The launcher and RestartActivity are skipped, so the report names the first
                // other activity created.
                if (!"com.netease.ntunisdk.external.protocol.ProtocolLauncher".equals(result) && !result.equals(RestartActivity.class.getName())) {
                    // The HAS_REPORT flag is written before the first-open event is sent, so that
                    // event goes out only while the stored flag is still unset.
                    if (!SpUtil.INSTANCE.getBoolean(activity, "HAS_REPORT", false)) {
                        SpUtil.INSTANCE.putBoolean(activity, "HAS_REPORT", true);
                        AnalyticsReporter reporter = AppHolder.getReporter();
                        level = ReportLevel.URGENT;
                        ((ReporterImpl) reporter).report(level, "mini_full_package_first_open");
                    }

                    // The launch event carries status 0 and the activity class name. Unlike
                    // first-open, it is sent again by each new tracker.
                    HashMap map = new HashMap<>();
                    map.put("status", 0);
                    map.put("activity", result);
                    AnalyticsReporter reporter = AppHolder.getReporter();
                    level = ReportLevel.URGENT;
                    ((ReporterImpl) reporter).reportWithData(level, "mini_no_install_2_launch", map);
                    this.reported = true;
                }
            }
        }

        // Every activity is hooked before the tracking below, whatever the package type.
        MergeHookHandler.hook(activity);
        ProtocolLauncherTracker tracker = this.activityStack;
        boolean miniPackage = MiniPackageHelper.isMiniPackage;
        // The launcher is remembered rather than named in activityNames, so onActivityResumed can
        // finish it later.
        if (tracker.isProtocolLauncher(activity)) {
            tracker.currentActivity = activity;
            if (tracker.activityNames.isEmpty()) {
                // reset the protocol manager singleton once no other activity is alive
                try {
                    // Clears the static instance field by reflection. Any failure, such as a
                    // missing class or field, is only logged, and creation continues.
                    Field invokeProtocol = Class.forName((String) "com.netease.ntunisdk.external.protocol.ProtocolManager").getDeclaredField("instance");
                    invokeProtocol.setAccessible(true);
                    invokeProtocol.set(null, null);
                    NcgLogger.info("NEApp", "modify:" + invokeProtocol);
                } catch (Throwable e) {
                    NcgLogger.printErrorStack("NEApp", e);
                }
            }
        } else {
            // The same string is removed again in onActivityDestroyed, so the set of names tracks
            // live non-launcher activities.
            tracker.activityNames.add(activity.toString());
        }


        // Outside the mini package, the launcher's gameLauncherActivity field is overwritten by
        // reflection with the HomeActivity class name. Any failure is only logged.
        if (!miniPackage) {
            Class invokeProtocol = activity.getClass();
            if ("com.netease.ntunisdk.external.protocol.ProtocolLauncher".equals(invokeProtocol.getName())) {
                try {
                    Field launcherField = invokeProtocol.getDeclaredField("gameLauncherActivity");
                    launcherField.setAccessible(true);
                    String systemFlavor = "com.netease.android.cloudgame.activity.HomeActivity";
                    launcherField.set(activity, systemFlavor);
                    NcgLogger.info("NEApp", "modify:" + launcherField);
                } catch (Throwable e) {
                    NcgLogger.printErrorStack("NEApp", e);
                }
            }
        }
        ApplicationReflector reflector = this.dispatcher;
        // Forwarding with the saved-state bundle, the base application first and then the current
        // one; the later lifecycle callbacks keep this order.
        reflector.invokeActivityCallbackWithBundle(reflector.baseApplication, "dispatchActivityCreated", activity, savedInstanceState);
        reflector.invokeActivityCallbackWithBundle(reflector.currentApplication, "dispatchActivityCreated", activity, savedInstanceState);

    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {
        ApplicationReflector reflector = this.dispatcher;
        String callbackName = "dispatchActivityStarted";
        reflector.invokeActivityCallback(reflector.baseApplication, callbackName, activity);
        reflector.invokeActivityCallback(reflector.currentApplication, callbackName, activity);
    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {
        if (MiniPackageHelper.isMiniPackage) {
            // In the mini package the activity is adjusted again on each resume, not only when it
            // is created.
            MiniPackageHelper.adjustActivity(activity);
        }
        // Set before the launcher check, so configuration changes after this point target the
        // resumed activity.
        this.currentActivity = activity;
        ProtocolLauncherTracker tracker = this.activityStack;
        boolean miniPackage = MiniPackageHelper.isMiniPackage;
        if (tracker == null) {
            throw null;
        } else {
            // When a normal activity resumes while the remembered launcher is not yet finishing,
            // finish is called on the launcher and the reference is dropped.
            if (!miniPackage && !tracker.isProtocolLauncher(activity)) {
                // top is the launcher remembered in onActivityCreated, or null once it has been
                // finished or destroyed.
                Activity top = tracker.currentActivity;
                if (top != null && !top.isFinishing()) {
                    tracker.currentActivity.finish();
                    tracker.currentActivity = null;
                }
            }
        }
        ApplicationReflector reflector = this.dispatcher;
        String callbackName = "dispatchActivityResumed";
        reflector.invokeActivityCallback(reflector.baseApplication, callbackName, activity);
        reflector.invokeActivityCallback(reflector.currentApplication, callbackName, activity);
    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {
        ApplicationReflector reflector = this.dispatcher;
            String callbackName = "dispatchActivityPaused";
            reflector.invokeActivityCallback(reflector.baseApplication, callbackName, activity);
            reflector.invokeActivityCallback(reflector.currentApplication, callbackName, activity);

    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {
            ApplicationReflector reflector = this.dispatcher;
            String callbackName = "dispatchActivityStopped";
            reflector.invokeActivityCallback(reflector.baseApplication, callbackName, activity);
            reflector.invokeActivityCallback(reflector.currentApplication, callbackName, activity);

    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
        ApplicationReflector reflector = this.dispatcher;
        String callbackName = "dispatchActivitySaveInstanceState";
        // Both application objects receive the same outState bundle, the base one first.
        reflector.invokeActivityCallbackWithBundle(reflector.baseApplication, callbackName, activity, outState);
        reflector.invokeActivityCallbackWithBundle(reflector.currentApplication, callbackName, activity, outState);

    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {

        // Only the remembered activity is cleared, so destroying a background activity keeps the
        // resumed one.
        if (this.currentActivity == activity) {
            this.currentActivity = (Activity) null;
        }

        ProtocolLauncherTracker tracker = this.activityStack;
        boolean miniPackage = MiniPackageHelper.isMiniPackage;
        if (!tracker.isProtocolLauncher(activity)) {
            tracker.activityNames.remove(activity.toString());
        }
        // This drops the launcher reference when the launcher is destroyed without having been
        // finished from onActivityResumed.
        if (tracker.currentActivity == activity) {
            tracker.currentActivity = null;
        }

        ApplicationReflector reflector = this.dispatcher;
        reflector.invokeActivityCallback(reflector.baseApplication, "dispatchActivityDestroyed", activity);
        reflector.invokeActivityCallback(reflector.currentApplication, "dispatchActivityDestroyed", activity);

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        NcgLogger.info("NEApp", "onConfigurationChanged" + newConfig + this.currentActivity);
        // Only in the mini package with a resumed activity. The activity is adjusted now, again on
        // the next main-loop pass, and once more after 500 ms. Each runnable re-reads
        // currentActivity and skips it if it has become null by then.
        if (MiniPackageHelper.isMiniPackage && this.currentActivity != null) {
            MiniPackageHelper.adjustActivity(this.currentActivity);
            this.mainHandler.post(new Runnable() {
                @Override
                public final void run() {
                    NcgLogger.info("NEApp", "double check:" + newConfig + ActivityLifecycleTracker.this.currentActivity);
                    if (ActivityLifecycleTracker.this.currentActivity != null) {
                        MiniPackageHelper.adjustActivity(ActivityLifecycleTracker.this.currentActivity);
                    }

                }
            });
            this.mainHandler.postDelayed(new Runnable() {
                @Override
                public final void run() {
                    NcgLogger.info("NEApp", "triple check:" + newConfig + ActivityLifecycleTracker.this.currentActivity);
                    if (ActivityLifecycleTracker.this.currentActivity != null) {
                        MiniPackageHelper.adjustActivity(ActivityLifecycleTracker.this.currentActivity);
                    }

                }
            }, 500L);
        }

    }

    @Override
    public void onLowMemory() {
    }

    public ActivityLifecycleTracker(ApplicationReflector dispatcher) {
        this.dispatcher = dispatcher;
    }
}
