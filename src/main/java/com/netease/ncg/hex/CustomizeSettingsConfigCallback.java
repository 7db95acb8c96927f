/*
 * Shared failure callback for the customize-settings config query; it only logs the failure code
 * and message under the CustomizeSettingsConfig tag.
 */
package com.netease.ncg.hex;

import com.netease.android.cloudgame.network.SimpleHttp;

public final class CustomizeSettingsConfigCallback implements SimpleHttp.FailureCallback {
   public static final CustomizeSettingsConfigCallback INSTANCE = new CustomizeSettingsConfigCallback();

   @Override
   public final void onFailure(int code, String errMsg) {
      StringUtils.logValues("query fail,code ", code, ", errMsg ", errMsg, "CustomizeSettingsConfig");
   }
}
