/*
 * Mutable holder pairing a TaskRunner with a Logger; both fields start null.
 */
package com.netease.ncg.hex;

public final class TimeDataHolder {
    public TaskRunner syncer;
    public Logger logger;
}
