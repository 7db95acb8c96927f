/*
 * GET request for the given URL whose result is typed as a list of RechargeInfo.
 */
package com.netease.ncg.hex;

import com.netease.android.cloudgame.network.SimpleHttp;
import com.netease.android.cloudgame.plugin.export.data.RechargeInfo;

import java.util.List;

public final class RechargeInfoRequest extends SimpleHttp.GetRequest<List<? extends RechargeInfo>> {
  public RechargeInfoRequest(final String url) {
    super(url);
  }
}
