package com.netease.ncg.hex;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The plugin registry. Plugin classes are registered by name at startup; each class gets one
 * instance, created (and, for a BasePlugin, started) the first time anything looks it up. Callers
 * get a plugin by name, by an interface it implements, or a service that a plugin registered with
 * BasePlugin.registerService.
 */
public class PermissionManager {
    public static final String TAG = "PluginManager";
    public static final PermissionManager instance = new PermissionManager();

    // Plugin name -> plugin class, in registration order.
    public static final LinkedHashMap<String, Class<?>> pluginClasses = new LinkedHashMap<>();
    // Plugin class -> its one instance.
    public static final HashMap<Class<?>, Object> plugins = new HashMap<>();

    /**
     * A later registration under the same name replaces the earlier class.
     */
    public static void register(String name, Class<?> pluginClass) {
        synchronized (pluginClasses) {
            Logger2.info(TAG, "register plugin " + name + ": " + pluginClass.getName());
            pluginClasses.put(name, pluginClass);
        }
    }

    /**
     * The plugin registered under the name, created on first use. Throws for an unknown name.
     */
    public static Object getPlugin(String name) {
        Class<?> pluginClass;
        synchronized (pluginClasses) {
            pluginClass = pluginClasses.get(name);
        }
        if (pluginClass == null) {
            throw new IllegalArgumentException("no plugin registered as " + name);
        }
        return pluginOf(pluginClass);
    }

    /**
     * The instance of a registered plugin class. It is stored before a BasePlugin's start runs, so
     * lookups made from start see it.
     */
    public static Object pluginOf(Class<?> pluginClass) {
        synchronized (plugins) {
            Object plugin = plugins.get(pluginClass);
            if (plugin != null) {
                return plugin;
            }
            try {
                plugin = pluginClass.getDeclaredConstructor().newInstance();
            } catch (Exception e) {
                throw new IllegalStateException("cannot create plugin " + pluginClass.getName(), e);
            }
            plugins.put(pluginClass, plugin);
            Logger2.info(TAG, "create plugin " + pluginClass.getName());
            if (plugin instanceof BasePlugin) {
                ((BasePlugin) plugin).start();
            }
            return plugin;
        }
    }

    /**
     * The plugin named, when it is a T, else the T service that plugin registered. Throws when
     * there is neither.
     */
    public static <T> T getService(String name, Class<T> clazz) {
        Object plugin = getPlugin(name);
        if (clazz.isInstance(plugin)) {
            return clazz.cast(plugin);
        }
        T service = serviceOf(plugin, clazz);
        if (service == null) {
            throw new IllegalArgumentException("plugin " + name + " has no " + clazz.getName());
        }
        return service;
    }

    /**
     * The first registered plugin that is a T; else the first T service any plugin registered.
     * Throws when there is none.
     */
    public static <T> T getService(Class<T> clazz) {
        Class<?>[] classes;
        synchronized (pluginClasses) {
            classes = pluginClasses.values().toArray(new Class<?>[0]);
        }
        for (Class<?> pluginClass : classes) {
            if (clazz.isAssignableFrom(pluginClass)) {
                return clazz.cast(pluginOf(pluginClass));
            }
        }
        for (Class<?> pluginClass : classes) {
            T service = serviceOf(pluginOf(pluginClass), clazz);
            if (service != null) {
                return service;
            }
        }
        throw new IllegalArgumentException("no plugin or service for " + clazz.getName());
    }

    public static <T> T serviceOf(Object plugin, Class<T> clazz) {
        if (!(plugin instanceof BasePlugin)) {
            return null;
        }
        Map<String, BasePlugin.PluginService> services = ((BasePlugin) plugin).serviceMap;
        synchronized (services) {
            Object service = services.get(clazz.getName());
            return service == null ? null : clazz.cast(service);
        }
    }

    public static <T> T get(Class<T> clazz) {
        return getService(clazz);
    }

    public static <T> T get(String name, Class<T> clazz) {
        return getService(name, clazz);
    }

    public static <T> T getPluginService(String name, Class<T> clazz) {
        return getService(name, clazz);
    }

    public static <T> T getNamedService(String name, Class<T> clazz) {
        return getService(name, clazz);
    }

    public static <T> T getServiceInGroup(String name, Class<T> clazz) {
        return getService(name, clazz);
    }

    public <T> T provider(Class<T> clazz) {
        return getService(clazz);
    }
}
