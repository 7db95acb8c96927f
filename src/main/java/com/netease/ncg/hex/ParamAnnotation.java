/*
 * Marker annotation for parameters only, with no elements. It is kept at runtime so reflection can
 * read it, and it appears in generated Javadoc.
 */
package com.netease.ncg.hex;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Target({ElementType.PARAMETER})
@Retention(RetentionPolicy.RUNTIME)
public @interface ParamAnnotation {}
