/*
 * Adapts a FailCallback into a FailureCallback for auth token requests. It logs the failure code
 * and message, then forwards both to the wrapped callback.
 */
package com.netease.ncg.hex;

import com.netease.android.cloudgame.network.SimpleHttp;

public final class AuthTokenFailCallback implements SimpleHttp.FailCallback {
  public final SimpleHttp.FailureCallback callback;

  public AuthTokenFailCallback(SimpleHttp.FailureCallback failCallback) {
    this.callback = failCallback;
  }

  @Override
  public final void onFail(int code, String msg) {
    // A null message throws before anything is logged or forwarded. A null wrapped callback is
    // skipped, so the call then only logs.
    if (msg != null) {
      Logger2.errorObjects("Fail to get auth_token " + code + "," + msg);
      SimpleHttp.FailureCallback failCallback = this.callback;
      if (failCallback != null) {
        failCallback.onFailure(code, msg);
      }
    } else {
      Intrinsics.throwParameterIsNullException("msg");
      throw null;
    }
  }
}
