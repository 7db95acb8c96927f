/*
 * Moves the recharge adapter's selection when a row is tapped. The header count is subtracted from
 * the holder position, and a tap on the current selection is ignored. Otherwise the old and new
 * rows are refreshed when they exist in dataList, and the adapter's item listener is then
 * notified.
 */
package com.netease.android.cloudgame.plugin.pay.adapter

import android.view.View
import com.netease.ncg.hex.RechargeAdapter

internal class RechargeClickListener(
    private val holder: RechargeAdapter.RechargeViewHolder,
    private val adapter: RechargeAdapter,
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
        // The listener fires only when the selection changes, and it receives null if pos lies
        // outside dataList.
        adapter.itemClickListener?.invoke(adapter.dataList.getOrNull(pos))
    }

}
