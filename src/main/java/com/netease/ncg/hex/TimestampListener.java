/*
 * Callback that receives a map from string keys to long timestamps.
 */
package com.netease.ncg.hex;

import java.util.Map;

public interface TimestampListener {
   void onTimestampsUpdated(Map<String, Long> timestamps);
}
