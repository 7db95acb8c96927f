/*
 * Click listener that calls setEnabled(Boolean.TRUE) on its ActionDispatcher on every click,
 * whichever view was clicked.
 */
package com.netease.ncg.hex;

import android.view.View;

public final class EnableOnClickListener implements View.OnClickListener {
  public final ActionDispatcher target;

  @Override
  public final void onClick(View view) {
    this.target.setEnabled(Boolean.TRUE);
  }

  public EnableOnClickListener(ActionDispatcher target) {
    this.target = target;
  }
}
