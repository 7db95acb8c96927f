/*
 * Singleton HTTP result callback that casts each result to CommonSettingResponse and does nothing
 * else, so a result of any other non-null type throws ClassCastException.
 */
package com.netease.ncg.hex;

import com.netease.android.cloudgame.gaming.net.CommonSettingResponse;
import com.netease.android.cloudgame.network.SimpleHttp;

public final class CommonSettingHandler implements SimpleHttp.ResultCallback {
  public static final CommonSettingHandler INSTANCE = new CommonSettingHandler();

  private CommonSettingHandler() {}

  // The response is only type-checked and otherwise ignored
  @Override
  public final void onResult(Object result) {
    CommonSettingResponse response = (CommonSettingResponse) result;
  }
}
