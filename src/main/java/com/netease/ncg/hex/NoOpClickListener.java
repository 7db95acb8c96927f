package com.netease.ncg.hex;

import android.view.View;

/**
 * Shared listener that ignores clicks. The private constructor keeps INSTANCE the only one.
 */
public final class NoOpClickListener implements View.OnClickListener {

  public static final NoOpClickListener INSTANCE = new NoOpClickListener();

  /** For buttons that need no action of their own. */
  public static final NoOpClickListener instance = INSTANCE;

  private NoOpClickListener() {
    // empty
  }

  @Override
  public final void onClick(final View view) {
    // empty
  }
}
