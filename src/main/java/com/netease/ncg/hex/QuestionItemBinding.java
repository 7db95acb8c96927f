/*
 * Holds a question row's root layout, its restart-game text and its title text. The root is
 * exposed through getRoot for ViewBinding users.
 */
package com.netease.ncg.hex;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class QuestionItemBinding implements ViewBinding {
  @NonNull public final ConstraintLayout root;

  @NonNull public final TextView restartGame;

  @NonNull public final TextView textTitle;

  public QuestionItemBinding(
      @NonNull ConstraintLayout rootView,
      @NonNull View bottomDivider,
      @NonNull ImageView imageEnter,
      @NonNull TextView restartGame,
      @NonNull TextView textTitle) {
    this.root = rootView;
    this.restartGame = restartGame;
    this.textTitle = textTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }
}
