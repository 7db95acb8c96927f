/*
 * Holds typed references to the views of one inflated layout: a ConstraintLayout root with a
 * RecyclerView, an ImageView, a LoaderLayout and a FrameLayout container. getRoot returns that
 * root, so the binding can be passed wherever a ViewBinding is expected.
 */
package com.netease.ncg.hex;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.netease.android.cloudgame.commonui.view.LoaderLayout;

public final class ListLoaderBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final LoaderLayout loaderLayout;

  @NonNull
  public final FrameLayout container;

  /**
   * Only stores the given views; it neither inflates nor looks anything up.
   */
  public ListLoaderBinding(@NonNull ConstraintLayout rootView, @NonNull RecyclerView recyclerView,
      @NonNull ImageView imageView, @NonNull LoaderLayout loaderLayout,
      @NonNull FrameLayout container) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.imageView = imageView;
    this.loaderLayout = loaderLayout;
    this.container = container;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

}
