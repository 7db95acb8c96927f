/*
 * Base for plugins that keep services in a map keyed by service class name; subclasses supply
 * start.
 */
package com.netease.ncg.hex;

import java.util.HashMap;

public abstract class BasePlugin {
    public final String tag = "IPlugin";
    public final HashMap<String, PluginService> serviceMap = new HashMap<>();

    public final <T extends PluginService> void registerService(Class<T> serviceClass, T service) {
        // The lock makes check-and-put atomic, so two threads registering one class cannot both
        // insert it.
        synchronized (serviceMap) {
            // First registration wins; later ones are logged and dropped, and onRegister runs only
            // for the stored service.
            if (!serviceMap.containsKey(serviceClass.getName())) {
                Logger2.info(tag, "register service " + serviceClass.getName() + ", @" + service.hashCode());
                String name = serviceClass.getName();
                serviceMap.put(name, service);
                service.onRegister();
            } else {
                Logger2.debug(tag, serviceClass.getName() + " already registered, skipping");
            }
        }
    }


    public abstract void start();

    public interface PluginService {
        void onRegister();
    }
}
