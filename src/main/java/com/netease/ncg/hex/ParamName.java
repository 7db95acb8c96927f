/*
 * Runtime-retained, documented parameter annotation that records a name for a method parameter.
 */
package com.netease.ncg.hex;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 标注函数参数的名字
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.PARAMETER)
@Documented
public @interface ParamName {
    /**
     * The recorded name is required and has no default.
     */
    String value();
}
