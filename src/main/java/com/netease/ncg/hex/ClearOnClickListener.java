/*
 * Click listener that passes null to its ActionDispatcher's setValue on every click, whichever
 * view was clicked.
 */
package com.netease.ncg.hex;

import android.view.View;

public final class ClearOnClickListener implements View.OnClickListener {
  public final ActionDispatcher target;

  @Override
  public final void onClick(View view) {
    this.target.setValue( null);
  }

  public ClearOnClickListener(ActionDispatcher target) {
    this.target = target;
  }
}
