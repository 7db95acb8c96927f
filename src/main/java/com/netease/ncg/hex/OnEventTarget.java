/*
 * Runtime-retained, inherited method annotation that names the bus event a method receives, with
 * an optional key.
 */
package com.netease.ncg.hex;

import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 标注需要接收总线信息的函数
 */
@Target({ElementType.METHOD})
@Retention(RetentionPolicy.RUNTIME)
@Inherited
public @interface OnEventTarget {
    // Falls back to a fixed placeholder when no key is given.
    String key() default "<undefine>";

    String value();
}
