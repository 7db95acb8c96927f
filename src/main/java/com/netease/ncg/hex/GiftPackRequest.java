/*
 * POST request used to acquire a gift pack; its response is typed as a string-keyed map.
 */
package com.netease.ncg.hex;

import com.netease.android.cloudgame.network.SimpleHttp;

import java.util.Map;

public final class GiftPackRequest extends SimpleHttp.PostRequest<Map<String, ? extends Object>> {

  public GiftPackRequest(final String url) {
    super(url);
  }
}
