/*
 * Click handler that posts a FinishActivityTask for the given activity onto the gaming runtime,
 * rather than finishing the activity directly.
 */
package com.netease.ncg.hex;

import android.app.Activity;
import android.view.View;

public final class QuitClickListener implements View.OnClickListener {

  @Override
  public final void onClick(View view) {
            this.runtime.postTask(new FinishActivityTask(this.activity));
  }

  public QuitClickListener(GamingRuntime runtime, Activity activity) {
    super();
    this.runtime = runtime;
    this.activity = activity;
  }

  public final GamingRuntime runtime;
  public final Activity activity;
}
