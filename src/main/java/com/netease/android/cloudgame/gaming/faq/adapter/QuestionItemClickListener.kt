/*
 * Handles a click on a question row: it subtracts the adapter's header count from the holder's
 * position to get an index into adapter.items, then passes any item found there to
 * adapter.onItemClick.
 */
package com.netease.android.cloudgame.gaming.faq.adapter

import android.view.View
import com.netease.ncg.hex.CollectionUtils
import com.netease.ncg.hex.QuestionAdapter

class QuestionItemClickListener(
    private val adapter: QuestionAdapter,
    private val questionViewHolder: QuestionAdapter.QuestionViewHolder) : (View) -> Unit {

    override operator fun invoke(view: View) {
        CollectionUtils.getItem(adapter.items, questionViewHolder.adapterPosition - adapter.headerItems.size)
            ?.let { item ->
                adapter.onItemClick?.invoke(item)
            }
    }
}
