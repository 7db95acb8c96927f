/*
 * Success callback for acquiring a gift pack that passes the response map to the caller's callback
 * when one exists. A null map never reaches it; it ends in the Intrinsics call or throw null.
 */
package com.netease.ncg.hex;

import com.netease.android.cloudgame.network.SimpleHttp;

import java.util.Map;

public final class GiftPackMapCallback<T> implements SimpleHttp.ResultCallback {

  public final SimpleHttp.ResultCallback callback;

  public GiftPackMapCallback(final SimpleHttp.ResultCallback callback) {
    this.callback = callback;
  }

  @Override
  public void onResult(Object obj) {
    Map map = (Map) obj;
    if (map != null) {
      SimpleHttp.ResultCallback callback = this.callback;
      if (callback != null) {
        callback.onResult(map);
      }
    } else {
      Intrinsics.throwParameterIsNullException("it");
      throw null;
    }
  }
}
