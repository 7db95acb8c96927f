/*
 * Turns any HTTP failure into a call to the provider's invoke, discarding the status code and
 * message.
 */
package com.netease.ncg.hex;

import com.netease.android.cloudgame.network.SimpleHttp;

public final class InvokeCallback implements SimpleHttp.FailureCallback {

  public InvokeCallback(ValueProvider provider) {
    this.provider = provider;
  }

  public final ValueProvider provider;

  @Override
  public final void onFailure(int code, String msg) {
    provider.invoke();
  }
}
