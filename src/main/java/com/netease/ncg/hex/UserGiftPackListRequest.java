/*
 * GET request for the current user's gift packs; the response is typed as GiftPackListInfo.
 */
package com.netease.ncg.hex;

import com.netease.android.cloudgame.network.SimpleHttp;
import com.netease.android.cloudgame.plugin.export.data.GiftPackListInfo;

public final class UserGiftPackListRequest extends SimpleHttp.GetRequest<GiftPackListInfo> {

  public UserGiftPackListRequest(final String url) {
    super(url);
  }
}
