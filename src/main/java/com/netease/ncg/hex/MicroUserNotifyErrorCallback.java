/*
 * Failure callback for the micro-user notification request that forwards the code and message to
 * the caller's callback, if any, then logs them. The log text is the same one
 * GiftPackErrorCallback uses, so the log alone does not tell the two apart.
 */
package com.netease.ncg.hex;

import com.netease.android.cloudgame.network.SimpleHttp;

public final class MicroUserNotifyErrorCallback implements SimpleHttp.FailureCallback {

  public final SimpleHttp.FailureCallback callback;

  public MicroUserNotifyErrorCallback(final SimpleHttp.FailureCallback callback) {
    this.callback = callback;
  }

  @Override
  public final void onFailure(final int errorCode, final String errorMsg) {
    SimpleHttp.FailureCallback failureCallback = this.callback;
    if (failureCallback != null) {
      failureCallback.onFailure(errorCode, errorMsg);
    }
    StringUtils.logConcat("acquire game gift pack fail, errorCode: ", errorCode, ", errorMsg: ",
        errorMsg, "PluginGift");
  }
}
