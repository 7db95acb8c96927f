/*
 * A shared runnable that posts a new StartupTask to the global UI router, cast to DefaultUiRouter,
 * each time it runs.
 */
package com.netease.ncg.hex;

public final class StartupTaskRunnable implements Runnable {
    public static final StartupTaskRunnable INSTANCE = new StartupTaskRunnable();

    @Override
    public final void run() {
        UiRouter router = ThreadPolicies.GLOBAL_POLICY;
        StartupTask task = new StartupTask();
        ((DefaultUiRouter) router).post(task);
    }
}
