/*
 * Converts a dialog's dismissal into a cancel callback on the given ConfirmDialog, unless the
 * shared cancelHandled flag shows the cancel was already handled.
 */
package com.netease.ncg.hex

import android.content.DialogInterface
import kotlin.jvm.internal.Ref

internal class DismissCancelListener(
    val cancelHandled: Ref.BooleanRef,
    val cancelListener: DialogInterface.OnCancelListener?,
    val dialog: ConfirmDialog
) : DialogInterface.OnDismissListener {
    override fun onDismiss(di: DialogInterface?) {
        if (cancelHandled.element == false) {
            cancelListener?.onCancel(dialog)
        }
    }
}
