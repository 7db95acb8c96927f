/*
 * Carries a progress value so it can be delivered to an IntCallback later, for example after being
 * posted to the main handler.
 */
package com.netease.ncg.hex;

public final class ProgressRunnable implements Runnable {
  public final IntCallback callback;
  public final int progress;

  public ProgressRunnable(IntCallback intCallback, int i) {
    this.callback = intCallback;
    this.progress = i;
  }

  @Override
  public final void run() {
    this.callback.onResult(this.progress);
  }
}
