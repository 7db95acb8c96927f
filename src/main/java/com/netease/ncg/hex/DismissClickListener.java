/*
 * Shared click listener that does nothing; the pay-failure dialog uses it for its close button.
 */
package com.netease.ncg.hex;

import android.view.View;

public final class DismissClickListener implements View.OnClickListener {

  public static final DismissClickListener INSTANCE = new DismissClickListener();

  @Override
  public final void onClick(final View v) {
    // empty
  }
}
