/*
 * Kotlin callable that describes a property, adding queries for whether it is const or lateinit.
 */
package com.netease.ncg.hex;

public interface PropertyDescriptor<R> extends kotlin.reflect.KCallable<R>{

    boolean isConst();

    boolean isLateinit();

    public interface PropertyAccessor extends kotlin.reflect.KFunction {
    }
}
