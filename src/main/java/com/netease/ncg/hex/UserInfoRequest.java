/*
 * A POST request to the URL given as string, typed with a plain SimpleHttp.Response result.
 */
package com.netease.ncg.hex;

import com.netease.android.cloudgame.network.SimpleHttp;

public class UserInfoRequest extends SimpleHttp.PostRequest<SimpleHttp.Response> {
  public UserInfoRequest(MobileGameFragment mobileGameFragment, String string) {
    super(string);
  }
}
