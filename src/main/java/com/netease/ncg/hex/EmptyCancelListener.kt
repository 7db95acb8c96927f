/*
 * Cancel listener whose onCancel does nothing, for callers that must pass one.
 */
package com.netease.ncg.hex

import android.content.DialogInterface

object EmptyCancelListener : DialogInterface.OnCancelListener {
    override fun onCancel(dialog: DialogInterface?) {
    }
}
