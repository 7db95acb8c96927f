/*
 * Handles a tap on a question tab. It maps the holder position to a content index by removing the
 * headers. When that index differs from the current selection, it refreshes the old tab, stores
 * the new index, then refreshes the new tab and reports the index with its item.
 */
package com.netease.android.cloudgame.gaming.faq.adapter

import android.view.View
import com.netease.ncg.hex.CollectionUtils
import com.netease.ncg.hex.QuestionTabAdapter

class QuestionTabItemClickListener(
    private val adapter: QuestionTabAdapter,
    private val viewHolder: QuestionTabAdapter.QuestionTabViewHolder) : (View) -> Unit {

    override operator fun invoke(view: View) {
        val select = viewHolder.adapterPosition - adapter.headerItems.size
        // Tapping the tab that is already selected does nothing, so onItemClick fires only when
        // the selection changes.
        if (adapter.selectedIndex != select) {
            // Refresh the previously selected tab, if it still exists
            if (CollectionUtils.getItem(adapter.items, adapter.selectedIndex) != null) {
                adapter.notifyContentItemChanged(adapter.selectedIndex)
            }
            // The new index is stored even when no item is found there, and in that case no
            // refresh or callback follows.
            adapter.selectedIndex = select
            CollectionUtils.getItem(adapter.items, select)
                ?.let { item ->
                    adapter.notifyContentItemChanged(select)
                    adapter.onItemClick?.invoke(select, item)
                }
        }
    }
}
