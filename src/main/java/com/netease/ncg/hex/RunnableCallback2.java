/*
 * Adapts a Runnable to an HTTP result callback. The response is ignored, and the runnable, when
 * not null, runs once for each result.
 */
package com.netease.ncg.hex;

import com.netease.android.cloudgame.network.SimpleHttp;

public final class RunnableCallback2 implements SimpleHttp.ResultCallback<SimpleHttp.Response> {
  public final Runnable callback;

  public RunnableCallback2(Runnable runnable) {
    this.callback = runnable;
  }

  @Override
  public final void onResult(SimpleHttp.Response response) {
    Runnable runnable = this.callback;
    if (runnable != null) {
      runnable.run();
    }
  }
}
