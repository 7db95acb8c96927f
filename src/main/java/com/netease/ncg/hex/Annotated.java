/*
 * Interface for types that report their annotations as a list.
 */
package com.netease.ncg.hex;

import java.lang.annotation.Annotation;
import java.util.List;

public interface Annotated {
    List<Annotation> getAnnotations();
}
