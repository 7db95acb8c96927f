/*
 * After the first global layout, unregisters itself from the dialog header's observer; if the
 * header has one row, it sets the view's end margin to the view's gap from its parent's right
 * edge.
 */
package com.netease.ncg.hex

import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import com.netease.android.cloudgame.plugin.pay.dialog.RechargeDialog

class RechargeLayoutListener(val view: View, val dialog: RechargeDialog): ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        dialog.rechargeHeader?.viewTreeObserver?.removeOnGlobalLayoutListener(this)
        val rechargeHeader = dialog.rechargeHeader
        if (rechargeHeader != null && rechargeHeader.rowsCount == 1) {
            val rechargeBoxParams =
                view.layoutParams as ViewGroup.MarginLayoutParams
            val parent = view.parent as ViewGroup
            // Example: parent width 1080 and view.right 1000 give marginEnd 80.
            rechargeBoxParams.marginEnd = parent.width - view.right
            view.layoutParams = rechargeBoxParams
        }
    }
}
