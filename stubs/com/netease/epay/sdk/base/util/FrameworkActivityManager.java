// Stand-in for the wallet SDK's FrameworkActivityManager: keeps the app's live activities in start
// order (through Application.ActivityLifecycleCallbacks) so the top one can be found.
package com.netease.epay.sdk.base.util;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

public class FrameworkActivityManager {
    private static final FrameworkActivityManager INSTANCE = new FrameworkActivityManager();

    private final List<WeakReference<Activity>> stack = new ArrayList<>();
    private Application application;

    public static FrameworkActivityManager getInstance() {
        return INSTANCE;
    }

    /** Starts tracking the application's activities; later calls only record the given activity. */
    public synchronized void attach(Activity activity) {
        if (activity == null) {
            return;
        }
        if (application == null && activity.getApplication() != null) {
            application = activity.getApplication();
            application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
                @Override
                public void onActivityCreated(Activity a, Bundle savedInstanceState) {
                    push(a);
                }

                @Override
                public void onActivityStarted(Activity a) {
                }

                @Override
                public void onActivityResumed(Activity a) {
                    push(a);
                }

                @Override
                public void onActivityPaused(Activity a) {
                }

                @Override
                public void onActivityStopped(Activity a) {
                }

                @Override
                public void onActivitySaveInstanceState(Activity a, Bundle outState) {
                }

                @Override
                public void onActivityDestroyed(Activity a) {
                    remove(a);
                }
            });
        }
        push(activity);
    }

    /** Moves the activity to the top of the stack. */
    private synchronized void push(Activity activity) {
        remove(activity);
        stack.add(new WeakReference<>(activity));
    }

    private synchronized void remove(Activity activity) {
        for (int i = stack.size() - 1; i >= 0; i--) {
            Activity a = stack.get(i).get();
            if (a == null || a == activity) {
                stack.remove(i);
            }
        }
    }

    public synchronized Activity currentActivity() {
        return findFirstTop(a -> true);
    }

    /** The topmost live activity accepted by the filter, or null. */
    public synchronized Activity findFirstTop(Predicate<Activity> filter) {
        for (int i = stack.size() - 1; i >= 0; i--) {
            Activity a = stack.get(i).get();
            if (a != null && !a.isFinishing() && filter.test(a)) {
                return a;
            }
        }
        return null;
    }
}
