package com.netease.ncg.hex;

/**
 * A step to run later (Callback2 under the name the permission and microphone code use).
 */
@FunctionalInterface
public interface ActionCallback extends Callback2 {
}
