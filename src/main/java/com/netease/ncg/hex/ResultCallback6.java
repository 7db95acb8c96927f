/*
 * Callback that receives a result map and a throwable together in one call.
 */
package com.netease.ncg.hex;

import java.util.Map;

public interface ResultCallback6<K, V>
{
    void onResult(final Map<K, V> p0, final Throwable p1);
}
