/*
 * Failure callback for the user's gift-pack list that forwards the code and message to the
 * caller's callback, if any, and then logs them with PluginGift.
 */
package com.netease.ncg.hex;

import com.netease.android.cloudgame.network.SimpleHttp;

public final class UserGiftPackListErrorCallback implements SimpleHttp.FailureCallback {

  public final SimpleHttp.FailureCallback callback;

  public UserGiftPackListErrorCallback(final SimpleHttp.FailureCallback callback) {
    this.callback = callback;
  }

  @Override
  public final void onFailure(final int errorCode, final String errorMsg) {
    SimpleHttp.FailureCallback failureCallback = this.callback;
    if (failureCallback != null) {
      failureCallback.onFailure(errorCode, errorMsg);
    }
    StringUtils.logConcat("get welfare list fail, errorCode: ", errorCode, ", errorMsg: ",
        errorMsg, "PluginGift");
  }
}
