/*
 * Runnable that, when run, schedules the FAQ toast task on the main handler 500 ms later.
 */
package com.netease.ncg.hex;

import com.netease.android.cloudgame.application.CGApp;

public final class DelayedFaqPoster implements Runnable {
  public static final DelayedFaqPoster INSTANCE = new DelayedFaqPoster();

  @Override
  public final void run() {
    CGApp.getMainHandler().postDelayed(FaqToastTask.INSTANCE, 500L);
  }
}
