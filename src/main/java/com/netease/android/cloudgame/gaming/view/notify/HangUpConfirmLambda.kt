/*
 * Handles a click on the hang-up confirmation dialog. It may save the "after" radio choice to
 * shared preferences, then dismisses the dialog and passes the start reply to the listener it
 * reaches through owner.handler.
 */
package com.netease.android.cloudgame.gaming.view.notify

import android.content.Context
import android.view.View
import android.widget.RadioButton
import com.netease.android.cloudgame.application.CGApp
import com.netease.android.cloudgame.gaming.R
import com.netease.android.cloudgame.gaming.net.MobileHangUpResp
import com.netease.ncg.hex.CustomDialog
import com.netease.ncg.hex.HangUpStartCallback

internal class HangUpConfirmLambda(private val dialog: CustomDialog, private val owner: HangUpStartCallback, private val resp: MobileHangUpResp) : (View) -> Unit {
    override fun invoke(p0: View) {
        // Only a checked radio writes "true". An unchecked one leaves any earlier stored value
        // unchanged, and apply() saves in the background.
        if (dialog.findViewById<RadioButton>(R.id.gaming_hang_up_after_radio_btn).isChecked) {
            CGApp.getApplication().getSharedPreferences("cg_independent_config", Context.MODE_PRIVATE)
                    .edit()
                    .putString("mobile_hang_up_after", "true")
                    .apply()
        }
        dialog.dismiss()

        // The listener may be null; the result passed on is the start request's reply.
        owner.handler.listener?.onHangUpResult(resp)
    }

}
