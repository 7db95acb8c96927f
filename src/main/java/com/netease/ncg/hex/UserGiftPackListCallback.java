/*
 * Success callback for the user's own gift-pack list that passes the GiftPackListInfo to the
 * caller's callback when one exists. A null result never reaches it; it ends in the Intrinsics
 * call or throw null.
 */
package com.netease.ncg.hex;

import com.netease.android.cloudgame.network.SimpleHttp;
import com.netease.android.cloudgame.plugin.export.data.GiftPackListInfo;

public final class UserGiftPackListCallback<T> implements SimpleHttp.ResultCallback {

  public final SimpleHttp.ResultCallback callback;

  public UserGiftPackListCallback(final SimpleHttp.ResultCallback callback) {
    this.callback = callback;
  }

  @Override
  public void onResult(Object obj) {
    GiftPackListInfo giftPackListInfo = (GiftPackListInfo) obj;
    if (giftPackListInfo != null) {
      SimpleHttp.ResultCallback callback = this.callback;
      if (callback != null) {
        callback.onResult(giftPackListInfo);
      }
    } else {
      Intrinsics.throwParameterIsNullException("it");
      throw null;
    }
  }
}
