/*
 * Shows an acknowledgement dialog whose title and content come from the mini remote config. The
 * constructor flag picks either the pay-time keys or the subscribe-time keys.
 */
package com.netease.android.cloudgame.mini

import android.text.Html
import android.view.View
import com.netease.ncg.hex.MPayDialogFragment
import com.netease.ncg.hex.RemoteConfig

class HelpClickListener(private val isHelpPayTime: Boolean) : View.OnClickListener {
    override fun onClick(view: View) {
        val title = RemoteConfig.getNonEmptyString(
                "mini",
                if (isHelpPayTime) "help_pay_time_title" else "help_subscribe_time_title",
                "")
        val content = RemoteConfig.getNonEmptyString(
                "mini",
                if (isHelpPayTime) "help_pay_time_content" else "help_subscribe_time_subscribe",
                "")
        // Newlines become br tags first, because Html.fromHtml treats plain line breaks as
        // whitespace; the empty string is the config default.
        MPayDialogFragment.showIKnowDialog(title, Html.fromHtml(content.replace("\n", "<br/>")), view.context)
    }
}
