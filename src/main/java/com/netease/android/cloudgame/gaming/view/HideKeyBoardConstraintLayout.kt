/*
 * Hides the soft keyboard when a touch-down lands outside the focused EditText, and passes every
 * touch on to normal dispatch afterwards. On each ACTION_DOWN it finds the host activity, takes
 * its focused view and compares the touch point with that view's window bounds.
 */
package com.netease.android.cloudgame.gaming.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.inputmethod.InputMethodManager
import android.widget.EditText

import androidx.constraintlayout.widget.ConstraintLayout

import com.netease.ncg.hex.GamingUtils

class HideKeyBoardConstraintLayout(
    val ctx: Context,
    val attrs: AttributeSet?,
) : ConstraintLayout(ctx, attrs) {

    val defStyleAttr: Int = -1

    val defStyleRes: Int = -1

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        // With no activity found from the context, there is no focus to inspect, so the event is
        // dispatched normally.
        val activity = GamingUtils.findActivityDeep(ctx) ?: return super.dispatchTouchEvent(ev)
        if (ev.action == MotionEvent.ACTION_DOWN) {
            val v = activity.currentFocus
            var outsideClick = false
            if (v == null || !(v is EditText)) {
                outsideClick = false
            } else {
                val location = IntArray(2) { 0 }
                v.getLocationInWindow(location)
                val viewTop = location[1]
                val viewBottom: Int = viewTop + v.height
                val viewLeft: Int = location[0]
                val viewRight: Int = viewLeft + v.width
                // The comparisons are strict, so a touch exactly on an edge counts as outside. For
                // example, with viewLeft 100 and width 200, x = 150 is inside and x = 300 is
                // outside.
                outsideClick = !(ev.x > viewLeft && ev.x < viewRight && ev.y > viewTop && ev.y < viewBottom)
            }
            if (outsideClick) {
                val token = v?.windowToken
                token?.run {
                    val imm: InputMethodManager = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    imm.hideSoftInputFromWindow(this, InputMethodManager.HIDE_NOT_ALWAYS)
                }
            }
        }
        // The event is dispatched in every case, so the touch still reaches the children after the
        // keyboard is hidden.
        return super.dispatchTouchEvent(ev)
    }
}
