/*
 * Logs a failed query's code and error message, then runs the optional runnable. A null runnable
 * means the call only logs.
 */
package com.netease.ncg.hex;

import com.netease.android.cloudgame.network.SimpleHttp;

public final class RunnableFailCallback implements SimpleHttp.FailCallback {
  public final Runnable callback;

  public RunnableFailCallback(Runnable callback) {
    this.callback = callback;
  }

  @Override
  public final void onFail(int code, String errMsg) {
    LogUtils.logConcat("query fail,code ", code, ", errMsg ", errMsg, "MiniV1Config");
    Runnable runnable = this.callback;
    if (runnable != null) {
      runnable.run();
    }
  }
}
