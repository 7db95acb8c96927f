/*
 * Success callback for the micro-user notification request that hands the GiftPackInfo to the
 * caller's callback, if any. A null result never reaches that callback; it ends in the Intrinsics
 * call or the throw null after it.
 */
package com.netease.ncg.hex;

import com.netease.android.cloudgame.network.SimpleHttp;
import com.netease.android.cloudgame.plugin.export.data.GiftPackInfo;

public final class GiftPackInfoCallback<T> implements SimpleHttp.ResultCallback {

  public final SimpleHttp.ResultCallback callback;

  public GiftPackInfoCallback(final SimpleHttp.ResultCallback callback) {
    this.callback = callback;
  }

  @Override
  public void onResult(Object obj) {
    // A result of any other type fails here with ClassCastException.
    GiftPackInfo giftPackInfo = (GiftPackInfo) obj;
    if (giftPackInfo != null) {
      SimpleHttp.ResultCallback callback = this.callback;
      if (callback != null) {
        callback.onResult(giftPackInfo);
      }
    } else {
      Intrinsics.throwParameterIsNullException("it");
      throw null;
    }
  }
}
