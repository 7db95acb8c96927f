/*
 * Click handler that ignores both the clicked view and the stored icon view, runs the
 * description-icon callback and drops its result.
 */
package com.netease.android.cloudgame.plugin.pay.view

import android.view.View
import android.widget.ImageView
import com.netease.ncg.hex.SafeCastFunction
import com.netease.ncg.hex.ValueProvider

internal class DescIconClickListener(private val iconView: ImageView,
        private val descIconCallback: () -> Any?) : (View) -> Unit {
    override fun invoke(p1: View) {
        descIconCallback.invoke()
    }
}
