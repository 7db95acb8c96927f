/*
 * GET request whose response is typed as GiftLoginResponse; only the URL reaches the parent, and
 * the fragment argument is ignored.
 */
package com.netease.ncg.hex;

import com.netease.android.cloudgame.network.SimpleHttp;

public class DataRequest extends SimpleHttp.GetRequest<GiftLoginResponse> {

  public DataRequest(MobileGameFragment mobileGameFragment, String str) {
    super(str);
  }
}
