/*
 * Picks a Kotlin ReflectionFactory once, at class load. It uses the full reflection implementation
 * when that can be loaded and instantiated, and the plain base factory otherwise.
 */
package com.netease.ncg.hex;

import kotlin.jvm.internal.ClassReference;
import kotlin.jvm.internal.ReflectionFactory;
import kotlin.reflect.KClass;

public class ReflectionAccess {

    public static final ReflectionFactory factory;

    static {
        ReflectionFactory factory2 = null;
        try {
            factory2 = (ReflectionFactory) Class.forName("kotlin.reflect.jvm.internal.ReflectionFactoryImpl").newInstance();
        } catch (ClassCastException | ClassNotFoundException | InstantiationException | IllegalAccessException unused) {
        }

        // Any of the caught failures leaves factory2 null, so this fallback applies.
        if (factory2 == null) {
            factory2 = new ReflectionFactory();
        }
        factory = factory2;
    }

    /**
     * Builds a new ClassReference on each call, without using factory.
     */
    public static KClass createClassRef(Class aClass) {
        return new ClassReference(aClass);
    }
}
