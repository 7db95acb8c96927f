/*
 * Shared click listener that ignores every click. The private constructor keeps INSTANCE as the
 * only instance.
 */
package com.netease.ncg.hex;

import android.view.View;

public final class NoOpClickListener2 implements View.OnClickListener {

  public static final NoOpClickListener2 INSTANCE = new NoOpClickListener2();

  private NoOpClickListener2() {
  }

  @Override
  public final void onClick(View view) {
  }

}
