/*
 * Shows a fixed-width dialog that cannot be cancelled, after a gift pack is obtained, with its
 * icon, exchange code, content and optional usage text. onCreate inflates the layout, builds the
 * binding from views found by id, hands the root and its size to the base dialog, then fills the
 * views from giftPackInfo. The close button only dismisses. The action button copies myGiftKeyCode
 * to the clipboard, shows a toast, calls the optional copyClickListener with the clicked view and
 * then dismisses.
 */
package com.netease.android.cloudgame.plugin.gift.dialog

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.netease.android.cloudgame.application.CGApp
import com.netease.android.cloudgame.commonui.view.RoundCornerButton
import com.netease.android.cloudgame.commonui.view.RoundCornerConstraintLayout
import com.netease.android.cloudgame.plugin.export.data.GiftPackInfo
import com.netease.android.cloudgame.plugin.gift.R
import com.netease.android.cloudgame.utils.dpToPx
import com.netease.android.cloudgame.utils.getAppDrawable
import com.netease.android.cloudgame.utils.getAppFormattedString
import com.netease.android.cloudgame.utils.gone
import com.netease.android.cloudgame.utils.setOnClickFastAction
import com.netease.android.cloudgame.utils.visible
import com.netease.ncg.hex.CustomDialog
import com.netease.ncg.hex.GamingDialogGiftAcquireSuccessBinding
import com.netease.ncg.hex.GamingUtils
import com.netease.ncg.hex.ImageLoadOptions
import com.netease.ncg.hex.ImageLoader
import com.netease.ncg.hex.Logger2
import com.netease.ncg.hex.ServiceHolder

/**
 * copyClickListener may be null; when given, it runs after the copy and before the dismiss.
 */
class GameGiftAcquireSuccessDialog(val giftPackInfo: GiftPackInfo,
                                   activity: Activity,
                                   val copyClickListener: View.OnClickListener?
) :
    CustomDialog(activity, com.netease.android.cloudgame.commonui.R.style.AppTheme_DialogTheme) {

    /**
     * Assigned in onCreate; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var mBinding: GamingDialogGiftAcquireSuccessBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        cornerRadius = dpToPx(12)
        // Inflated with a null parent, so the layout's own root size attributes are dropped and
        // contentParams below sets the size.
        val rootView = layoutInflater.inflate(R.layout.gaming_dialog_gift_acquire_success, null, false)

        // Looks up a view of the inflated layout, failing when the layout lacks it
        fun <T : View> requireView(id: Int): T = rootView.findViewById<T>(id)
            ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(id))

        val exchangeCodeInfo = requireView<TextView>(R.id.gaming_exchange_code_info)
        val actionBtn = requireView<RoundCornerButton>(R.id.gaming_gift_action_btn)
        val closeBtn = requireView<ImageView>(R.id.gaming_gift_close_btn)
        val contentInfo = requireView<TextView>(R.id.gaming_gift_content_info)
        val giftIcon = requireView<ImageView>(R.id.gaming_gift_icon)
        val useInfo = requireView<TextView>(R.id.gaming_gift_use_info)
        // The cast throws ClassCastException if the layout root is not a
        // RoundCornerConstraintLayout; a missing id has already failed in requireView.
        mBinding = GamingDialogGiftAcquireSuccessBinding(
            rootView as RoundCornerConstraintLayout,
            exchangeCodeInfo, actionBtn, closeBtn, contentInfo, giftIcon, useInfo
        )
        contentView = mBinding.root
        // 343dp wide, with the height wrapping the content.
        contentParams = FrameLayout.LayoutParams(dpToPx(343), ViewGroup.LayoutParams.WRAP_CONTENT)
        cancelable = false

        // contentView, contentParams and cancelable are assigned before this call so they are
        // already set when the base onCreate runs.
        super.onCreate(savedInstanceState)

        (ServiceHolder.Companion.impl as ImageLoader).load(
            context, mBinding.gamingGiftIcon,
            ImageLoadOptions(giftPackInfo.giftIcon).apply {
                placeholder = getAppDrawable(R.drawable.gaming_gift_default_icon)
                errorDrawable = getAppDrawable(R.drawable.gaming_gift_default_icon)
            }
        )
        mBinding.gamingExchangeCodeInfo.text = getAppFormattedString(
            R.string.general_view_welfare_exchange_code_info, giftPackInfo.myGiftKeyCode)
        mBinding.gamingGiftContentInfo.text = giftPackInfo.giftPackContent

        // With no usable use info (null, empty or only whitespace), the text is hidden and the
        // root gets 16dp bottom padding; otherwise the text shows and the bottom padding is 0.
        // Left, top and right padding keep their current values.
        if (giftPackInfo.giftPackUseInfo.isNullOrBlank()) {
            mBinding.gamingGiftUseInfo.gone()
            mBinding.root.setPadding(
                mBinding.root.paddingLeft, mBinding.root.paddingTop,
                mBinding.root.paddingRight, dpToPx(16)
            )
        } else {
            mBinding.gamingGiftUseInfo.visible()
            mBinding.gamingGiftUseInfo.text = giftPackInfo.giftPackUseInfo
            mBinding.root.setPadding(
                mBinding.root.paddingLeft, mBinding.root.paddingTop,
                mBinding.root.paddingRight, 0
            )
        }

        mBinding.gamingGiftCloseBtn.setOnClickFastAction {
            dismiss()
        }

        mBinding.gamingGiftActionBtn.setOnClickFastAction {
            try {
                // 复制点击后，将包含礼品码的内容填入剪贴板
                val cmb = CGApp.getApplication().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                cmb.setPrimaryClip(ClipData.newPlainText("", giftPackInfo.myGiftKeyCode))
            } catch (e: Exception) {
                Logger2.printErrorStack("GameGiftAcquireSuccessDialog", e)
            }
            // The toast shows even when the clipboard write threw, because the exception is only
            // logged.
            GamingUtils.showToastRes(R.string.general_view_welfare_copy_success)
            copyClickListener?.onClick(it)
            dismiss()
        }
    }

}
