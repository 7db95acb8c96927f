package com.netease.ncg.hex;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's activity listeners. callbacks is registered with the application once privacy is
 * agreed (AppCore) and hands every activity lifecycle event to each listener in the list, in the
 * order they were added. The list is copied under its lock before each dispatch, so a listener
 * may add or remove listeners while it is called.
 */
public final class ActivityListenerRegistry {
    public static final List<Application.ActivityLifecycleCallbacks> listeners = new ArrayList<>();

    public static final Application.ActivityLifecycleCallbacks callbacks = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            for (Application.ActivityLifecycleCallbacks it : snapshot()) {
                it.onActivityCreated(activity, savedInstanceState);
            }
        }

        @Override
        public void onActivityStarted(Activity activity) {
            for (Application.ActivityLifecycleCallbacks it : snapshot()) {
                it.onActivityStarted(activity);
            }
        }

        @Override
        public void onActivityResumed(Activity activity) {
            for (Application.ActivityLifecycleCallbacks it : snapshot()) {
                it.onActivityResumed(activity);
            }
        }

        @Override
        public void onActivityPaused(Activity activity) {
            for (Application.ActivityLifecycleCallbacks it : snapshot()) {
                it.onActivityPaused(activity);
            }
        }

        @Override
        public void onActivityStopped(Activity activity) {
            for (Application.ActivityLifecycleCallbacks it : snapshot()) {
                it.onActivityStopped(activity);
            }
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            for (Application.ActivityLifecycleCallbacks it : snapshot()) {
                it.onActivitySaveInstanceState(activity, outState);
            }
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            for (Application.ActivityLifecycleCallbacks it : snapshot()) {
                it.onActivityDestroyed(activity);
            }
        }
    };

    private ActivityListenerRegistry() {
    }

    private static List<Application.ActivityLifecycleCallbacks> snapshot() {
        synchronized (listeners) {
            return new ArrayList<>(listeners);
        }
    }
}
