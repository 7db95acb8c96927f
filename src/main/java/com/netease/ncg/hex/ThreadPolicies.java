package com.netease.ncg.hex;

import android.os.Looper;

import androidx.annotation.NonNull;

/**
 * Provides three named UiRouter scopes. Each scope is an EventBus created with its name and the id
 * of the main looper's thread.
 */
public final class ThreadPolicies {

    public static final UiRouter GLOBAL_POLICY = createScope("GLOBAL");
    public static final UiRouter LIFECYCLE_POLICY = createScope("LIFECYCLE");
    public static final UiRouter CONTACT_POLICY = createScope("CONTACT");

    @NonNull
    public static UiRouter createScope(String scopeName) {
        // Looper.getMainLooper is available on any thread, so these static fields can be
        // initialised off the main thread.
        return new EventBus(scopeName, Looper.getMainLooper().getThread().getId());
    }
}
