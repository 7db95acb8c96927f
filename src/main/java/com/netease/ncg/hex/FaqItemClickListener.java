/*
 * Click listener for one row of the FAQ question-type list that makes the clicked row the
 * adapter's single selection. It reads the holder's current adapter position. When that differs
 * from selectedPosition, it refreshes the old row, stores the new position and refreshes the new
 * row.
 */
package com.netease.ncg.hex;

import android.view.View;

import com.netease.android.cloudgame.gaming.faq.CreateFaqFragment;

public final class FaqItemClickListener implements View.OnClickListener {
    public final CreateFaqFragment.QuestionTypeAdapter adapterRef;
    public final CreateFaqFragment.QuestionTypeViewHolder holder;

    @Override
    public final void onClick(View view) {
        int adapterPosition = this.holder.getAdapterPosition();
        CreateFaqFragment.QuestionTypeAdapter adapter = this.adapterRef;
        int previous = adapter.selectedPosition;
        // Clicking the row that is already selected does nothing, e.g. selected 2, click row 5:
        // row 2 is redrawn, selectedPosition becomes 5, row 5 is redrawn.
        if (adapterPosition != previous) {
            adapter.notifyItemChanged(previous);
            CreateFaqFragment.QuestionTypeAdapter current = this.adapterRef;
            current.selectedPosition = adapterPosition;
            current.notifyItemChanged(adapterPosition);
        }
    }

    public FaqItemClickListener(CreateFaqFragment.QuestionTypeAdapter adapter, CreateFaqFragment.QuestionTypeViewHolder holder) {
        this.adapterRef = adapter;
        this.holder = holder;
    }
}
