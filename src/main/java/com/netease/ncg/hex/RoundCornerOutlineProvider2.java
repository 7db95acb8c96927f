package com.netease.ncg.hex;

import android.graphics.Outline;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewOutlineProvider;

import com.netease.android.cloudgame.commonui.view.RoundCornerConstraintLayout;

public final class RoundCornerOutlineProvider2 extends ViewOutlineProvider {
  public final RoundCornerConstraintLayout layout;

  public RoundCornerOutlineProvider2(RoundCornerConstraintLayout roundCornerConstraintLayout) {
    this.layout = roundCornerConstraintLayout;
  }

  /**
   * Reads bounds and cornerRadius at call time. With no bounds, the outline is left unchanged,
   * so changes to either show only after the outline is refreshed.
   */
  @Override
  public void getOutline(View view, Outline outline) {
    RoundCornerConstraintLayout layout = this.layout;
    Rect b = layout.bounds;
    if (b != null && outline != null) {
      outline.setRoundRect(b, layout.cornerRadius);
    }
  }
}
