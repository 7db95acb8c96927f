/*
 * Shows a mobile-network reminder dialog on a FrameLayout. Its binding is inflated and attached to
 * the parent at construction, and show() makes the dialog visible, applies any non-empty texts
 * from the event and wires both buttons. Each button passes the "no remind" checkbox state to its
 * callback and then hides the dialog.
 */
package com.netease.android.cloudgame.gaming.view.notify

import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.netease.android.cloudgame.utils.gone
import com.netease.android.cloudgame.utils.setOnClickFastAction
import com.netease.android.cloudgame.utils.visible
import com.netease.ncg.hex.MobileNetworkRemindDialogBinding
import com.netease.ncg.hex.StringUtils

class MiniMobileNetworkRemindHandler(val parent: FrameLayout) {
    // view
    var binding: MobileNetworkRemindDialogBinding = MobileNetworkRemindDialogBinding.inflate(LayoutInflater.from(parent.context), parent, true)

    fun show(event: MiniNetworkRemindEvent) {
        binding.rootLayout.visible()
        // Fields that StringUtils.isEmpty rejects keep the current text, so the text from an
        // earlier show() call or from the layout stays in effect.
        if (!StringUtils.isEmpty(event.title)) {
            binding.textTitle.text = event.title
        }
        if (!StringUtils.isEmpty(event.message)) {
            binding.textMessage.text = event.message
        }
        if (!StringUtils.isEmpty(event.sureText)) {
            binding.buttonSure.text = event.sureText
        }
        if (!StringUtils.isEmpty(event.cancelText)) {
            binding.buttonCancel.text = event.cancelText
        }
        binding.buttonSure.setOnClickFastAction {
            event.onSure.invoke(binding.checkNoRemind.isChecked)
            binding.rootLayout.gone()
        }
        binding.buttonCancel.setOnClickFastAction {
            // Cancel also passes the tapped view, and the callback runs before the dialog is
            // hidden, so the dialog is still visible while it runs.
            event.onCancel.invoke(binding.checkNoRemind.isChecked, it)
            binding.rootLayout.gone()
        }
    }

    class MiniNetworkRemindEvent(val title: CharSequence?,
                                 val message: CharSequence?,
                                 val sureText: CharSequence?,
                                 val cancelText: CharSequence?,
                                 val onSure: (Boolean) -> Unit,
                                 val onCancel: (Boolean, View?) -> Unit)
}
