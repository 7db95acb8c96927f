/*
 * Adapts a Callback2 to a view click listener, calling it once for each click.
 */
package com.netease.ncg.hex;

import android.view.View;

public final class CallOnClickListener implements View.OnClickListener {

  public final Callback2 callback;

  public CallOnClickListener(Callback2 callback) {
    this.callback = callback;
  }

  @Override
  public final void onClick(View view) {
    callback.call();
  }

}
