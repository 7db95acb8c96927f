/*
 * Click listener whose onClick does nothing, used where a button needs no action.
 */
package com.netease.ncg.hex

import android.view.View

object EmptyClickListener : View.OnClickListener {
    override fun onClick(v: View?) {
    }
}
