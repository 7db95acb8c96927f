package com.netease.ncg.hex;

import java.util.Map;

/**
 * Receives NetworkTestResult values keyed by String, together with a Throwable.
 */
public interface ResultCallback6
{
    void onResult(final Map<String, NetworkTestResult> p0, final Throwable p1);
}
