/*
 * Failure callback for the gift-pack list request; it logs the code and message with PluginGift,
 * then forwards them to the caller's callback if present.
 */
package com.netease.ncg.hex;

import com.netease.android.cloudgame.network.SimpleHttp;

public final class GiftPackListErrorCallback implements SimpleHttp.FailureCallback {

  public final SimpleHttp.FailureCallback callback;

  public GiftPackListErrorCallback(final SimpleHttp.FailureCallback callback) {
    this.callback = callback;
  }

  @Override
  public final void onFailure(final int errorCode, final String errorMsg) {
    // Logging comes first, so the failure is recorded even if the caller's callback throws.
    StringUtils.logConcat("get welfare list fail, errorCode: ", errorCode, ", errorMsg: ",
        errorMsg, "PluginGift");
    SimpleHttp.FailureCallback failureCallback = this.callback;
    if (failureCallback != null) {
      failureCallback.onFailure(errorCode, errorMsg);
    }
  }
}
