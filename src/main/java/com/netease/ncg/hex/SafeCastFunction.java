/*
 * Single-method function whose invoke takes and returns plain objects.
 */
package com.netease.ncg.hex;

public interface SafeCastFunction<P, R> {

  Object invoke(Object param);

}
