package com.netease.ncg.hex;

/**
 * Hands out the analytics reporter (AppServices.getReporter).
 */
public final class ReporterProvider {

    public static ReporterBase get() {
        return AppServices.getReporter();
    }
}
