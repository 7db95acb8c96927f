/*
 * A click listener for kinds 0 and 1: it sets the shared BooleanRef to true, then forwards the
 * click to the wrapped listener when there is one. Any other kind throws.
 */
package com.netease.ncg.hex

import android.view.View
import kotlin.jvm.internal.Ref

class OnClickWrapper(
    val kind: Int,
    val clickedFlag: Any?,
    val listener: Any?
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (kind) {
            1,
            0 -> {
                val flag = clickedFlag as Ref.BooleanRef
                // Set before forwarding, so the wrapped listener already sees the flag as true.
                flag.element = true
                val onClickListener = listener as View.OnClickListener?
                onClickListener?.onClick(view)
            }
            else -> throw NullPointerException()
        }
    }

}
