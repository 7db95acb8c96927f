/*
 * Single-method callback that receives a result of type P.
 */
package com.netease.ncg.hex;

@FunctionalInterface
public interface ResultCallback<P> {
    void onResult(P result);
}
