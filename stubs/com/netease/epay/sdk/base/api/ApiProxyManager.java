// Stand-in for the wallet SDK's ApiProxyManager: service interfaces bound to implementations that
// other modules register. visit() hands out a proxy that calls the registered implementation, or
// does nothing (returning defaults) while none is registered.
package com.netease.epay.sdk.base.api;

import android.util.Log;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Map;

public class ApiProxyManager {
    private static final ApiProxyManager INSTANCE = new ApiProxyManager();
    private final Map<Class<?>, Object> impls = new HashMap<>();

    public static ApiProxyManager get() {
        return INSTANCE;
    }

    /** Binds the implementation; an object that does not implement the interface unbinds it. */
    public synchronized void register(Class<?> api, Object impl) {
        if (api.isInstance(impl)) {
            impls.put(api, impl);
        } else {
            impls.remove(api);
        }
    }

    @SuppressWarnings("unchecked")
    public <T> T visit(final Class<T> api) {
        return (T) Proxy.newProxyInstance(api.getClassLoader(), new Class<?>[]{api}, (proxy, method, args) -> {
            if (method.getDeclaringClass() == Object.class) {
                return method.invoke(this, args);
            }
            Object impl;
            synchronized (this) {
                impl = impls.get(api);
            }
            if (impl == null) {
                Log.w("ApiProxyManager", "no implementation of " + api.getName() + " for " + method.getName());
                return defaultValue(method.getReturnType());
            }
            try {
                return method.invoke(impl, args);
            } catch (InvocationTargetException e) {
                throw e.getCause();
            }
        });
    }

    private static Object defaultValue(Class<?> type) {
        if (!type.isPrimitive() || type == void.class) {
            return null;
        }
        if (type == boolean.class) {
            return false;
        }
        if (type == char.class) {
            return '\0';
        }
        if (type == long.class) {
            return 0L;
        }
        if (type == float.class) {
            return 0f;
        }
        if (type == double.class) {
            return 0d;
        }
        if (type == byte.class) {
            return (byte) 0;
        }
        if (type == short.class) {
            return (short) 0;
        }
        return 0;
    }
}
