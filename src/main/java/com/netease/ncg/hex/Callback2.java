/*
 * A callback that takes no arguments and returns nothing, so it can be written as a lambda.
 */
package com.netease.ncg.hex;

@FunctionalInterface
public interface Callback2 {

    void call();

}
