/*
 * Logging callback that takes a priority level and any number of message parts.
 */
package com.netease.ncg.hex;

public interface Logger {
    void log(int priority, Object... msg);
}
