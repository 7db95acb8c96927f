/*
 * Runnable that finishes the given activity only if the activity is still alive when the task
 * runs, so a late run does nothing once it is gone.
 */
package com.netease.ncg.hex;

import android.app.Activity;

import com.netease.android.cloudgame.utils.ExtFunctionsKt;

public final class FinishActivityTask implements Runnable {
  public final Activity activity;
  
  public FinishActivityTask(Activity activity) { this.activity = activity; }
  
  @Override
  public final void run() {
    if (ExtFunctionsKt.isActivityAlive(activity))
      activity.finish(); 
  }
}
