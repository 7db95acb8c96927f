/*
 * View binding for a list dialog with a ConstraintLayout root, a button and a padding-offset
 * recycler view; getRoot returns that root.
 */
package com.netease.ncg.hex;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.netease.android.cloudgame.commonui.view.PaddingOffsetRecyclerView;

public final class ListDialogBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final Button button;

  @NonNull
  public final PaddingOffsetRecyclerView recyclerView;

  /**
   * Arguments follow this order: root, button, divider, recycler view, table layout, title.
   */
  public ListDialogBinding(@NonNull ConstraintLayout rootView, @NonNull Button button,
      @NonNull ImageView divider, @NonNull PaddingOffsetRecyclerView recyclerView,
      @NonNull LinearLayout tableLayout, @NonNull TextView title) {
    this.rootView = rootView;
    this.button = button;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
