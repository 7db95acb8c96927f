/*
 * Shows gift packs in a list with two view types: type 0 binds a GiftPackInfo to a gift row, and
 * type 1 binds a String to a single text row. A gift row's look depends on isMyWelfare and the
 * pack's status string. Owned gifts show their key code and a copy button, claimable ones show a
 * claim-state button, and the rest show their opening time with no button. Taps on the button go
 * to actionCallback with the current mode and the bound pack.
 */
package com.netease.ncg.hex

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.netease.android.cloudgame.commonui.view.RoundCornerButton
import com.netease.android.cloudgame.commonui.view.RoundCornerConstraintLayout
import com.netease.android.cloudgame.plugin.export.data.GiftPackInfo
import com.netease.android.cloudgame.plugin.gift.R
import com.netease.android.cloudgame.utils.dpToPx
import com.netease.android.cloudgame.utils.getAppDrawable
import com.netease.android.cloudgame.utils.getAppFormattedString
import com.netease.android.cloudgame.utils.getAppString
import com.netease.android.cloudgame.utils.gone
import com.netease.android.cloudgame.utils.setOnClickFastAction
import com.netease.android.cloudgame.utils.visible

/**
 * isMyWelfare is a var read at bind time, so changing it only affects rows bound afterwards.
 */
class WelfareAdapter(
        val context: Context,
        var isMyWelfare: Boolean,
        val actionCallback: (Boolean, GiftPackInfo) -> Unit) : DelegateAdapter(context) {

    init {
        registerDelegate(0, object : BaseListAdapter() {

            // Looks up the six required children in order and returns a GiftViewHolder only when
            // every one is found; otherwise it falls through to the throw below.
            override fun createViewHolder(parent: ViewGroup?, viewType: Int): SimpleViewHolder {
                val view = LayoutInflater.from(context).inflate(R.layout.gaming_welfare_item, parent, false)
                // the id of the view looked up last is reported when one is missing
                var viewId = R.id.gaming_gift_action_btn
                val actionBtn = view.findViewById<RoundCornerButton>(viewId)
                if (actionBtn != null) {
                    viewId = R.id.gaming_gift_content_info
                    val contentInfo = view.findViewById<TextView>(viewId)
                    if (contentInfo != null) {
                        viewId = R.id.gaming_gift_divider
                        val divider = view.findViewById<View>(viewId)
                        if (divider != null) {
                            viewId = R.id.gaming_gift_extra_info
                            val extraInfo = view.findViewById<RoundCornerButton>(viewId)
                            if (extraInfo != null) {
                                viewId = R.id.gaming_gift_iv
                                val giftIv = view.findViewById<ImageView>(viewId)
                                if (giftIv != null) {
                                    viewId = R.id.gaming_gift_name
                                    val giftName = view.findViewById<TextView>(viewId)
                                    if (giftName != null) {
                                        // The root is cast to RoundCornerConstraintLayout, so the
                                        // layout's root must be that type or a ClassCastException
                                        // is thrown.
                                        val binding = GamingWelfareItemBinding(view as RoundCornerConstraintLayout,
                                                actionBtn, contentInfo, divider, extraInfo, giftIv, giftName)
                                        return GiftViewHolder(binding)
                                    }
                                }
                            }
                        }
                    }
                }
                // Reached only when a lookup returned null. For example, if the divider is
                // missing, viewId is gaming_gift_divider and its resource name goes into the
                // message.
                val resourceName = view.resources.getResourceName(viewId)
                throw NullPointerException("Missing required view with ID: " + resourceName)
            }

            override fun bindViewHolder(holder: SimpleViewHolder, position: Int, item: DataWrapper, payloads: List<Any>) {
                // Rows whose wrapper does not hold a GiftPackInfo are left unbound and keep
                // whatever a recycled holder showed before.
                if (item.data !is GiftPackInfo) return
                if (holder is GiftViewHolder) {
                    // The pack is read again from items at this position instead of from item; if
                    // that slot is missing or is not a GiftPackInfo, binding stops here.
                    val gfItem = (items.getOrNull(position) as? DataWrapper)?.data as? GiftPackInfo ?: return
                    holder.binding.apply {
                        (ImageLoaders.imageLoader as ImageLoaderImpl).load(context, gamingGiftIv, ImageRequest(gfItem.giftIcon).apply {
                            placeholder = getAppDrawable(R.drawable.gaming_gift_default_icon)
                            errorImage = getAppDrawable(R.drawable.gaming_gift_default_icon)
                        })

                        val isOnlime = !isMyWelfare && "not_yet_come" != gfItem.giftPackStatus
                        gamingGiftName.maxLines = if (isOnlime) 2 else 1
                        gamingGiftName.text = gfItem.giftPackName

                        gamingGiftContentInfo.text = gfItem.giftPackContent

                        // Owned gift: a one-line name, the key code shown, and a narrow 40dp copy
                        // button.
                        if (isMyWelfare) {
                            gamingGiftName.maxLines = 1

                            gamingGiftExtraInfo.visible()
                            gamingGiftExtraInfo.text = gfItem.myGiftKeyCode

                            gamingGiftActionBtn.visible()
                            gamingGiftActionBtn.text = getAppString(R.string.general_view_welfare_copy)
                            gamingGiftActionBtn.layoutParams = gamingGiftActionBtn.layoutParams.apply { width = 40.dpToPx() }
                        } else {
                            // other welfare
                            gamingGiftActionBtn.layoutParams = gamingGiftActionBtn.layoutParams.apply { width = 64.dpToPx() }
                            // Only normal, received and empty count as claimable; any other status
                            // falls to the not-open branch.
                            if (listOf("normal", "received", "empty").contains(gfItem.giftPackStatus)) {
                                gamingGiftName.maxLines = 2

                                gamingGiftExtraInfo.gone()

                                gamingGiftActionBtn.visible()
                                // The when picks both the selected state and the label. Normal is
                                // selected with the acquire text, received is unselected with the
                                // acquired text, and empty, the remaining case, is unselected with
                                // the empty text.
                                gamingGiftActionBtn.text = getAppString(when (gfItem.giftPackStatus) {
                                    "normal" -> {
                                        gamingGiftActionBtn.isSelected = true
                                        R.string.general_view_acquire_welfare
                                    }
                                    "received" -> {
                                        gamingGiftActionBtn.isSelected = false
                                        R.string.general_view_welfare_acquired
                                    }
                                    else -> {
                                        gamingGiftActionBtn.isSelected = false
                                        R.string.general_view_welfare_empty
                                    }
                                })
                            } else {
                                // 不可领取
                                gamingGiftName.maxLines = 1

                                // Not-open packs show when claiming begins and hide the button.
                                gamingGiftExtraInfo.visible()
                                val formatter = TimeFormat.dateTimeFormatter
                                // validBeginTime is treated as seconds and scaled to milliseconds,
                                // so 90 becomes 90000.
                                val beginTime = gfItem.validBeginTime * 1000L
                                // Formatting holds the format object's lock because that object is
                                // shared across callers.
                                val beginTimeText = synchronized(formatter.dateFormat) {
                                    formatter.dateFormat.format(beginTime)
                                }
                                gamingGiftExtraInfo.text = getAppFormattedString(R.string.general_view_welfare_open_acquire,
                                        beginTimeText)

                                gamingGiftActionBtn.gone()
                            }
                        }

                        // The click action is set on every bind, so it captures the current mode
                        // and this row's pack rather than a recycled one.
                        gamingGiftActionBtn.setOnClickFastAction { actionCallback(isMyWelfare, gfItem) }
                    }
                }
            }

        })
        registerDelegate(1, object : BaseListAdapter() {
            override fun createViewHolder(parent: ViewGroup, viewType: Int): SimpleViewHolder {
                // For use-info rows, the layout's root must itself be a TextView, which becomes
                // the binding root.
                val view = LayoutInflater.from(context).inflate(R.layout.gaming_welfare_use_info_item, parent, false)
                        ?: throw NullPointerException("rootView")
                val binding = GamingWelfareUseInfoItemBinding(view as TextView)
                return UseInfoViewHolder(binding)
            }

            override fun bindViewHolder(holder: SimpleViewHolder?, position: Int, item: DataWrapper, payloads: List<Any>) {
                // As in the gift delegate, the text is re-read from items at this position; a
                // non-String value there shows an empty string.
                if (item.data !is String) return
                if (holder is UseInfoViewHolder) {
                    val useInfoItem = items.getOrNull(position) ?: return
                    holder.binding.root.text = (useInfoItem as? DataWrapper)?.data as? String ?: ""
                }
            }

        })
    }


    inner class GiftViewHolder(val binding: GamingWelfareItemBinding) : SimpleViewHolder(binding.root)

    inner class UseInfoViewHolder(val binding: GamingWelfareUseInfoItemBinding) : SimpleViewHolder(binding.root)

}
