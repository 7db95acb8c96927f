/*
 * Resolves the coroutine Main dispatcher once, during class initialization. It reads the
 * fast-service-loader system property, loads every MainDispatcherFactory, keeps the one with the
 * highest priority and asks it to create the dispatcher from the full factory list. The dispatcher
 * and the flag are exposed as static finals, so any failure here shows up as a
 * class-initialization error on first access.
 */
package com.netease.ncg.hex;

import java.util.Iterator;
import java.util.List;

import kotlinx.coroutines.internal.MainDispatcherFactory;

public final class MainDispatcherHolder {
    public static final boolean fastServiceLoaderEnabled;
    public static final DispatcherBase2 dispatcher;

    static {
        String property = SystemProperties.getProperty("kotlinx.coroutines.fast.service.loader");
        // An unset property means enabled; when set, only "true" in any letter case enables it, so
        // "yes" gives false.
        fastServiceLoaderEnabled = property != null ? Boolean.parseBoolean(property) : true;
        List factories = IoUtils.toList(IoUtils.asSequence(MainDispatcherServices.load()));
        // pick the factory with the highest load priority
        Iterator iterator = factories.iterator();
        MainDispatcherFactory factory = null;
        if (iterator.hasNext()) {
            factory = (MainDispatcherFactory) iterator.next();
            if (iterator.hasNext()) {
                // Starts from the first factory's priority; the strict less-than keeps the
                // earliest factory on ties, so priorities 2, 5, 5 select the second factory.
                int maxPriority = factory.c();
                do {
                    MainDispatcherFactory candidate = (MainDispatcherFactory) iterator.next();
                    int priority = candidate.c();
                    if (maxPriority < priority) {
                        factory = candidate;
                        maxPriority = priority;
                    }
                } while (iterator.hasNext());
            }
        }
        DispatcherBase2 created = null;
        if (factory != null) {
            try {
                created = factory.b(factories);
            } catch (Throwable e) {
                // On failure the chosen factory's a() is invoked before the exception is rethrown
                // unchanged.
                factory.a();
                throw e;
            }
        }
        // Reached both when no factory was loaded and when the chosen factory returned null.
        if (created == null) {
            throw new IllegalStateException("Module with the Main dispatcher is missing. Add dependency providing the Main dispatcher, e.g. 'kotlinx-coroutines-android' and ensure it has the same version as 'kotlinx-coroutines-core'");
        }
        dispatcher = created;
    }
}
