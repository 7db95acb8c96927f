/*
 * GET request for the available gift-pack list; the response is typed as GiftPackListInfo.
 */
package com.netease.ncg.hex;

import com.netease.android.cloudgame.network.SimpleHttp;
import com.netease.android.cloudgame.plugin.export.data.GiftPackListInfo;

public final class GiftPackListRequest extends SimpleHttp.GetRequest<GiftPackListInfo> {

  public GiftPackListRequest(final String url) {
    super(url);
  }
}
