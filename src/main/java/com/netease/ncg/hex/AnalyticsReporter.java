package com.netease.ncg.hex;

/**
 * Another name of the analytics reporter's type (see ReporterBase).
 */
public interface AnalyticsReporter {
}
