package com.netease.ncg.hex;

public class ReflectionAccess {

    public static final ReflectFactory factory;

    static {
        ReflectFactory factory2 = null;
        try {
            factory2 = (ReflectFactory) Class.forName("kotlin.reflect.jvm.internal.ReflectionFactoryImpl").newInstance();
        } catch (ClassCastException | ClassNotFoundException | InstantiationException | IllegalAccessException unused) {
        }

        if (factory2 == null) {
            factory2 = new ReflectFactory();
        }
        factory = factory2;
    }

    public static ReplyChannel createClassRef(Class aClass) {
        return new ClassRef(aClass);
    }
}
