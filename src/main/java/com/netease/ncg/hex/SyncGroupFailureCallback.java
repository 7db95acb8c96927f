/*
 * A shared, stateless failure handler that only logs the code and message of a failed group-map
 * sync.
 */
package com.netease.ncg.hex;

import com.netease.android.cloudgame.network.SimpleHttp;

public final class SyncGroupFailureCallback implements SimpleHttp.FailureCallback {
  public static final SyncGroupFailureCallback instance = new SyncGroupFailureCallback();

  @Override
  public final void onFailure(int code, String msg) {
    LogUtils.info("syncGroupMap failure,code ", code, ", msg ", msg, "CustomizeSettingsV2");
  }
}
