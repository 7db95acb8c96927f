/*
 * Click listener that passes clicks to an optional delegate the same way for modes 0 and 1, and
 * throws NullPointerException on a click for any other mode.
 */
package com.netease.ncg.hex

import android.view.View

class ClickDispatcher(private val mode: Int, private val delegate: View.OnClickListener?) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (mode) {
            0 -> {
                delegate?.onClick(v)
            }
            1 -> {
                delegate?.onClick(v)
            }
            else -> {
                throw NullPointerException()
            }
        }
    }
}
