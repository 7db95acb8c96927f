package app.reflect.token;

import java.util.IdentityHashMap;
import java.util.Map;

/**
 * Per-thread caches of type tokens, so lookups need no locking.
 */
final class CacheRegistry {
    private static final ThreadLocal<CacheRegistry> LOCAL = new ThreadLocal<CacheRegistry>() {
        @Override
        protected CacheRegistry initialValue() {
            return new CacheRegistry();
        }
    };

    private Map<Class<?>, TypeToken2> typeTokenCache;
    private Map<Class<?>, Map<String, TypeToken2>> typeParameterCache;

    private CacheRegistry() {
    }

    static CacheRegistry get() {
        return LOCAL.get();
    }

    /** Tokens by class. */
    Map<Class<?>, TypeToken2> typeTokenCache() {
        if (typeTokenCache == null) {
            typeTokenCache = new IdentityHashMap<>();
        }
        return typeTokenCache;
    }

    /** Tokens by runtime class, then by type parameter name. */
    Map<Class<?>, Map<String, TypeToken2>> typeParameterCache() {
        if (typeParameterCache == null) {
            typeParameterCache = new IdentityHashMap<>();
        }
        return typeParameterCache;
    }
}
