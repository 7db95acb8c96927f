/*
 * Coroutine context helpers, plus a flag read once at class load from the
 * kotlinx.coroutines.scheduler system property that says whether the coroutine scheduler is used.
 */
package com.netease.ncg.hex;

public final class DispatcherConfig {
    public static final boolean useCoroutineScheduler;

    public static final CoroutineContext withDispatcherContext(KeyProvider keyProvider, CoroutineContext keyProviderContext) {
        CoroutineContext coroutineContext = keyProvider.getKeys().plus(keyProviderContext);
        // Merges the provider's keys with the given context. The default dispatcher is added only
        // when the result is not already that dispatcher and has no ThreadInterceptor.DEFAULT
        // element, so an existing interceptor is kept.
        return coroutineContext != CoroutineDefaults.defaultDispatcher && coroutineContext.get(ThreadInterceptor.DEFAULT) == null ? coroutineContext.plus(CoroutineDefaults.defaultDispatcher) : coroutineContext;
    }

    public static final String getDebugName(CoroutineContext coroutineContext) {
        // Always returns null, so no context gets a debug name.
        return null;
    }

    static {
        boolean enabled;

        String systemProp;
        systemProp = SystemProperties.get("kotlinx.coroutines.scheduler");
        // unset, empty or "on" enable the scheduler, "off" disables it
        if (systemProp == null || systemProp.equals("") || systemProp.equals("on")) {
            enabled = true;
        } else if (systemProp.equals("off")) {
            enabled = false;
        } else {
            // Any other value fails class initialization, and every later use of this class then
            // fails as well.
            throw new IllegalStateException(("System property 'kotlinx.coroutines.scheduler' has unrecognized value '" + systemProp + '\'').toString());
        }
        useCoroutineScheduler = enabled;
    }
}
