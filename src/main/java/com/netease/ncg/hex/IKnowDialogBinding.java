/*
 * View binding that holds the root layout and the controls of an acknowledge-style dialog, so
 * callers reach the views without their own lookups.
 */
package com.netease.ncg.hex;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.netease.android.cloudgame.commonui.view.RoundCornerButton;
import com.netease.android.cloudgame.commonui.view.RoundCornerConstraintLayout;

public final class IKnowDialogBinding implements ViewBinding {
  @NonNull
  public final RoundCornerConstraintLayout rootView;

  @NonNull
  public final RoundCornerButton sureButton;

  @NonNull
  public final TextView messageText;

  @NonNull
  public final RoundCornerButton closeButton;

  @NonNull
  public final ImageView closeIcon;

  @NonNull
  public final TextView titleText;

  /**
   * divider is taken to match the layout's views but is not kept as a field.
   */
  public IKnowDialogBinding(@NonNull RoundCornerConstraintLayout rootView,
      @NonNull RoundCornerButton sureButton, @NonNull TextView messageText,
      @NonNull View divider, @NonNull RoundCornerButton closeButton,
      @NonNull ImageView closeIcon, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.sureButton = sureButton;
    this.messageText = messageText;
    this.closeButton = closeButton;
    this.closeIcon = closeIcon;
    this.titleText = titleText;
  }

  /**
   * Returns the root layout the other views were found under.
   */
  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
