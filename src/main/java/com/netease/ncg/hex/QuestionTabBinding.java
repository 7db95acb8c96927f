/*
 * View binding holding two TextViews, with titleView as its root; QuestionTabAdapter passes one
 * TextView for both, so the root and the tab are the same view.
 */
package com.netease.ncg.hex;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class QuestionTabBinding implements ViewBinding {
   @NonNull
   public final TextView titleView;
   @NonNull
   public final TextView tabView;

   @Override
   @NonNull
   public View getRoot() {
      return this.titleView;
   }

   public QuestionTabBinding(@NonNull TextView titleView, @NonNull TextView tabView) {
      this.titleView = titleView;
      this.tabView = tabView;
   }
}
