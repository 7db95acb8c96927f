/*
 * Subscribable that also exposes a Class object through getTargetClass.
 */
package com.netease.ncg.hex;

public interface ClassProvider extends Subscribable {
    Class<?> getTargetClass();
}
