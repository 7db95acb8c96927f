/*
 * Holds the dispatchers shared by the program. The default dispatcher is chosen from
 * SchedulerConfig.useScheduler when the class initializes. The background dispatcher is taken from
 * SchedulerDispatcher, and the main dispatcher is read from MainDispatcherHolder on each call.
 */
package com.netease.ncg.hex;

public final class CoroutineDefaults
{
    /**
     * The choice is made once at class initialization, so changing useScheduler later does not
     * affect this field.
     */
    public static final DispatcherBase defaultDispatcher = SchedulerConfig.useScheduler ? SchedulerDispatcher.INSTANCE : PoolDispatcher.INSTANCE;
    public static final DispatcherBase backgroundDispatcher;

    static {
        // Reading the field initializes InlineDispatcher.
        final InlineDispatcher inlineDispatcher = InlineDispatcher.INSTANCE;
        backgroundDispatcher = SchedulerDispatcher.background;
    }

    public static final DispatcherBase2 getMainDispatcher() {
        return MainDispatcherHolder.dispatcher;
    }
}
