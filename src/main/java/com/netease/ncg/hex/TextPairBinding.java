/*
 * View binding over a title and a subtitle text view.
 */
package com.netease.ncg.hex;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class TextPairBinding implements ViewBinding {
  @NonNull
  public final TextView subtitleView;
  @NonNull
  public final TextView titleView;

  @NonNull
  @Override
  public View getRoot() {
    // The root is the title view itself, not a parent holding both views.
    return titleView;
  }

  public TextPairBinding(@NonNull TextView titleView, @NonNull TextView subtitleView) {
    this.titleView = titleView;
    this.subtitleView = subtitleView;
  }
}
