/*
 * Handles a tap on a pay-type row by moving the adapter's single selection. With two header items,
 * adapterPosition 3 becomes data index 1. Tapping the row that is already selected does nothing.
 * Otherwise the old and new rows are each refreshed if dataList holds them, and selectedIndex is
 * updated.
 */
package com.netease.android.cloudgame.plugin.pay.adapter

import android.view.View
import com.netease.ncg.hex.PayTypeAdapter

internal class PayTypeClickListener(
    private val holder: PayTypeAdapter.PayTypeHolder,
    private val adapter: PayTypeAdapter,
) : Function1<View, Unit> {

    override fun invoke(v: View) {
        // 点击的位置，holder.adapterPosition=HeadItem一共数量+选中的ItemPosition，所以要减HeadItem数量
        val pos = holder.adapterPosition - adapter.headerItems.size

        // 点击的item位置和选择的item位置是否相同
        val oldSelectedPos = adapter.selectedIndex
        if (pos == oldSelectedPos) {
            return
        }
        // 点击了不同item notify旧item和新item
        val oldInfo = adapter.dataList.getOrNull(oldSelectedPos)
        if (oldInfo != null) {
            adapter.notifyContentItemChanged(oldSelectedPos)
        }
        adapter.selectedIndex = pos

        val newInfo = adapter.dataList.getOrNull(pos)
        if (newInfo != null) {
            adapter.notifyContentItemChanged(pos)
        }
    }

}
