/*
 * Recycler adapter that shows a row of string titles as tabs, each drawn in a single TextView. The
 * tab whose position equals selectedIndex is marked selected and bold, and the rest are plain.
 * selectedIndex starts at -1, so nothing is highlighted until a caller sets it and rebinds. Each
 * created view gets a click listener built from the adapter and its holder.
 */
package com.netease.ncg.hex;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.netease.android.cloudgame.gaming.R;
import com.netease.android.cloudgame.gaming.faq.adapter.QuestionTabItemClickListener;
import com.netease.android.cloudgame.utils.ExtFunctionsKt;

import java.util.List;

public final class QuestionTabAdapter extends BaseItemAdapter<String> {
   public int selectedIndex;
   public kotlin.jvm.functions.Function2<? super Integer, ? super String, kotlin.Unit> onItemClick;

   public final class QuestionTabViewHolder extends RecyclerView.ViewHolder {
      public final QuestionTabBinding binding;

      public QuestionTabViewHolder(View itemView) {
         super(itemView);
         // the item layout is a single TextView that is both root and tab
         TextView textView = (TextView) itemView;
         QuestionTabBinding binding = new QuestionTabBinding(textView, textView);
         Preconditions.checkNotNullExpressionValue(binding, "GamingItemQuestionTabBinding.bind(itemView)");
         this.binding = binding;
      }
   }


   /**
    * Returns the same layout that onCreateContentView inflates.
    */
   @Override
   public int getItemLayout(int viewType) {
      return R.layout.gaming_item_question_tab;
   }

   @Override
   public RecyclerView.ViewHolder onCreateContentView(ViewGroup parent, int viewType) {
      // Inflated with attachToRoot false because the recycler attaches item views itself.
      View itemView = LayoutInflater.from(this.context).inflate(R.layout.gaming_item_question_tab, parent, false);
      Preconditions.checkNotNullExpressionValue(itemView, "itemView");
      QuestionTabAdapter.QuestionTabViewHolder viewHolder = new QuestionTabAdapter.QuestionTabViewHolder(itemView);
      // The listener is set once per created view, not per bind, so a recycled holder keeps the
      // same listener when it is rebound.
      ExtFunctionsKt.setOnClickFastAction(itemView, new QuestionTabItemClickListener(this, viewHolder));
      return viewHolder;
   }

   @Override
   public void onBindContentView(RecyclerView.ViewHolder holder, int position, List payloads) {
      QuestionTabAdapter.QuestionTabViewHolder h = (QuestionTabAdapter.QuestionTabViewHolder)holder;
      // The position indexes contentList directly, so it must be within the list's size.
      Object item = this.contentList.get(position);
      Preconditions.checkNotNullExpressionValue(item, "contentList[position]");
      String title = (String)item;
      boolean isSelected;
      Typeface typeface;
      // Only the position equal to selectedIndex is selected; with -1, every tab binds as
      // unselected.
      if (this.selectedIndex == position) {
         isSelected = true;
      } else {
         isSelected = false;
      }

      TextView tabView = h.binding.tabView;
      Preconditions.checkNotNullExpressionValue(tabView, "textQuestionTab");
      tabView.setSelected(isSelected);
      tabView = h.binding.tabView;
      Preconditions.checkNotNullExpressionValue(tabView, "textQuestionTab");
      // The typeface follows the selected flag just set, bold when selected and default otherwise,
      // so a recycled view never keeps stale bold text.
      if (tabView.isSelected()) {
         tabView = h.binding.tabView;
         Preconditions.checkNotNullExpressionValue(tabView, "textQuestionTab");
         typeface = Typeface.DEFAULT_BOLD;
      } else {
         tabView = h.binding.tabView;
         Preconditions.checkNotNullExpressionValue(tabView, "textQuestionTab");
         typeface = Typeface.DEFAULT;
      }

      tabView.setTypeface(typeface);
      tabView = h.binding.tabView;
      Preconditions.checkNotNullExpressionValue(tabView, "textQuestionTab");
      tabView.setText(title);
   }

   public QuestionTabAdapter(Context context) {
      super(context);
      this.selectedIndex = -1;
   }
}
