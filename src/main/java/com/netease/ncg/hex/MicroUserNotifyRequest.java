/*
 * GET request for the micro-user notification; the response is typed as GiftPackInfo.
 */
package com.netease.ncg.hex;

import com.netease.android.cloudgame.network.SimpleHttp;
import com.netease.android.cloudgame.plugin.export.data.GiftPackInfo;

public final class MicroUserNotifyRequest extends SimpleHttp.GetRequest<GiftPackInfo> {

  public MicroUserNotifyRequest(final String url) {
    super(url);
  }
}
