/*
 * Runtime-retained method annotation carrying a url string, a method string, a strategy that
 * defaults to "none" and an int expire that defaults to 0; runtime retention lets reflection read
 * these values.
 */
package com.netease.ncg.hex;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface Cacheable {
    String url() default "";

    String method() default "";

    String strategy() default "none";

    int expire() default 0;
}
