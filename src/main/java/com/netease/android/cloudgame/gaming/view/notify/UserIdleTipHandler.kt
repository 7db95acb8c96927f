/*
 * Adds an idle-player tip layout to the parent once, at construction. updateTip then shows or
 * hides the tip for each TipEvent. When the tip is visible, it fills in the timeout as a formatted
 * duration and fades the view in. A non-positive timeout on the event is replaced in place with
 * five minutes before formatting.
 */
package com.netease.android.cloudgame.gaming.view.notify

import android.animation.ObjectAnimator
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.netease.android.cloudgame.gaming.R
import com.netease.android.cloudgame.utils.getAppFormattedString
import com.netease.ncg.hex.GamingUserIdleTipBinding
import com.netease.ncg.hex.TimeFormat

class UserIdleTipHandler(parent: FrameLayout) {
    val binding: GamingUserIdleTipBinding

    init {
        val root = LayoutInflater.from(parent.context)
            .inflate(R.layout.gaming_user_idle_tip, parent, false)
        parent.addView(root)
        val textId = R.id.tv_gaming_user_idle_tip
        val textView = root.findViewById<TextView>(textId)
            ?: throw NullPointerException(
                "Missing required view with ID: " + root.resources.getResourceName(textId)
            )
        // Requires the layout's root to be a FrameLayout, or the cast throws.
        binding = GamingUserIdleTipBinding(root as FrameLayout, textView)
    }

    /**
     * Fades the root from 0 to 1 over 400 ms each time the tip is shown.
     */
    val showAnimator by lazy {
        ObjectAnimator.ofFloat(binding.root, View.ALPHA, 0f, 1f).setDuration(400)
    }

    /**
     * The default timeout is 5 × 60 × 1000 = 300000 ms. persistent and onConfirm are not read by
     * this handler.
     */
    class TipEvent(
        @JvmField val visible: Boolean,
        @JvmField val persistent: Boolean = false,
        @JvmField var timeoutMillis: Long = 5 * 60 * 1000,
        @JvmField val onConfirm: ((Boolean) -> Unit)? = null,
    )

    fun updateTip(event: TipEvent) {
        binding.root.visibility = if (event.visible) View.VISIBLE else View.GONE
        if (event.timeoutMillis <= 0) {
            // Mutates the caller's event, so a value of 0 becomes 300000 ms.
            event.timeoutMillis = 5 * 60 * 1000
        }
        val timeText = TimeFormat.formatDuration(event.timeoutMillis)
        if (event.visible) {
            binding.tvGamingUserIdleTip.text =
                getAppFormattedString(R.string.general_are_you_playing, timeText)
            showAnimator.start()
        }
    }
}
