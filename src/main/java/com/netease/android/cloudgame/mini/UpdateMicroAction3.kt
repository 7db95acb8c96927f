/*
 * Captures a free-time config and a styled message, and serves as a view click handler that shows
 * an info dialog.
 */
package com.netease.android.cloudgame.mini

import android.text.Spanned
import android.view.View
import com.netease.android.cloudgame.utils.getAppString
import com.netease.ncg.hex.FreeTimeConfig
import com.netease.ncg.hex.KotlinUnit
import com.netease.ncg.hex.MPayDialogFragment
import com.netease.ncg.hex.SafeCastFunction

class UpdateMicroAction3(private val resp: FreeTimeConfig, private val msg: Spanned) :
    (View) -> KotlinUnit {
    /**
     * The title is the config's help title, or the app's free-time string when that is null; the
     * clicked view's context hosts the dialog.
     */
    override fun invoke(p1: View): KotlinUnit {
        MPayDialogFragment.showIKnowDialog(
            resp.helpFreeTimeTitle ?: getAppString(R.string.app_free_time),
            msg,
            p1.context
        )
        return KotlinUnit
    }
}
