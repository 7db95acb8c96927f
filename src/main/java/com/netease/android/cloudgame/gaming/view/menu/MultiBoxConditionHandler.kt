/*
 * Acts on the multi-box status code parsed from the server, and runs on the UI thread as a
 * no-argument function. The condition and duration arrive in Ref holders filled by
 * MultiBoxResponseCallback, which also links back to the click lambda and so to the menu view and
 * its activity. Codes 1 and 2 show a toast, code 3 offers a payment dialog, and codes 4 or 5 check
 * the configured box limit before offering an account-change dialog with the remaining time.
 */
package com.netease.android.cloudgame.gaming.view.menu

import com.netease.android.cloudgame.gaming.R
import com.netease.android.cloudgame.utils.dpToPx
import com.netease.android.cloudgame.utils.getAppFormattedString
import com.netease.android.cloudgame.utils.getAppString
import com.netease.android.cloudgame.utils.getViewActivity
import com.netease.ncg.hex.ConfirmDialog2
import com.netease.ncg.hex.GamingUtils
import com.netease.ncg.hex.MiniConfig2
import com.netease.ncg.hex.TimeFormat
import kotlin.jvm.internal.Ref

class MultiBoxConditionHandler : () -> Unit {
    constructor(
        responseCallback: MultiBoxResponseCallback,
        condition: Ref.IntRef,
        duration: Ref.LongRef
    ) {
        this.responseCallback = responseCallback
        this.condition = condition
        this.duration = duration
    }

    /**
     * Declared lateinit but set by the only constructor, so handleCondition never reads an unset
     * field.
     */
    lateinit var responseCallback: MultiBoxResponseCallback
    lateinit var condition: Ref.IntRef
    lateinit var duration: Ref.LongRef

    override fun invoke() {
        handleCondition()
    }

    private fun handleCondition() {
        // with puts responseCallback in scope, so clickLambda below means
        // responseCallback.clickLambda.
        with(responseCallback) {
            // Codes outside 1 to 5, including the 0 left when parsing fails, match no branch and
            // show nothing.
            when (condition.element) {
                1 -> GamingUtils.showToastRes(R.string.general_view_menu_multi_box_game_not_support)
                2 -> GamingUtils.showToastRes(R.string.general_view_menu_multi_box_user_not_support)
                3 -> {
                    val menuView = clickLambda.menuView
                    val activity = getViewActivity(menuView)
                    // When no activity is found for the menu view, this case ends without any
                    // dialog.
                    if (activity != null) {
                        val dialog = ConfirmDialog2(activity).apply {
                            // The message comes from the mini config key
                            // cant_use_multiboxing_tips, falling back to the bundled free-account
                            // string.
                            messageText = MiniConfig2.INSTANCE.getStringOrDefault("mini", "cant_use_multiboxing_tips",
                                getAppString(com.netease.android.cloudgame.plugin.R.string.general_view_menu_multi_box_free_account_info))
                            setSureButton(R.string.general_go_pay, GoPayClickListener(activity))
                            cancelText = context.getString(R.string.common_i_know)
                            cancelListener = null
                            cancelable = false
                            setCanceledOnTouchOutside(false)
                        }
                        dialog.show()
                    }
                }
                4, 5 -> {
                    // The limit comes from mini config multiboxing_upper_limit, default 5; for
                    // example, with 5 boxes open and no config value, 5 >= 5 shows the max-count
                    // dialog instead of the countdown one.
                    if (clickLambda.menuView.presenter.multiBoxCount >= MiniConfig2.INSTANCE.getInt("mini", "multiboxing_upper_limit", 5)) {
                        val activity = getViewActivity(clickLambda.menuView)
                            ?: return
                        val q = ConfirmDialog2(activity).apply {
                            // The message reads the same config key and default as the check
                            // above, so it states the limit just compared.
                            messageText = getAppFormattedString(R.string.general_multi_box_max_count_info,  MiniConfig2.INSTANCE.getInt("mini", "multiboxing_upper_limit", 5))
                            setSureButton(R.string.common_i_know, null)
                            cancelable = false
                            setCanceledOnTouchOutside(false)
                        }
                        q.show()
                        // Returning here skips the account-change dialog once the limit is
                        // reached.
                        return
                    }

                    // With a duration of 0 or less, code 4 or 5 under the limit shows nothing.
                    if (duration.element > 0) { // 有倒计时，则显示倒计时，弹窗让用户确认是否更换
                        val builder =
                            StringBuilder(MiniConfig2.INSTANCE.getStringOrDefault(
                                "mini", "use_multiboxing_tips",
                                getAppString(
                                    com.netease.android.cloudgame.plugin.R.string.general_view_menu_start_multi_box_info
                                ))).append("\n")
                        // The formatted time is used both inside the message and as the text to
                        // highlight in it.
                        val str = TimeFormat.formatDuration(duration.element)
                        builder.append(
                            getAppFormattedString(
                                R.string.general_view_menu_multi_box_remain_time_info, str
                            )
                        )
                        val text = builder.toString()
                        val menuView = clickLambda.menuView
                        // The dialog is stored on menuView.dialog and shown through that field; a
                        // missing activity returns before anything is assigned.
                        menuView.dialog = ConfirmDialog2(getViewActivity(menuView) ?: return).apply {
                            messageText = GamingUtils.highlightAll(text, str)
                            sureText =
                                getAppString(R.string.general_view_menu_multi_box_change_account)
                            // The listener gets this handler so its click can walk back to the
                            // menu view and start the multi-box.
                            sureListener = ChangeAccountClickListener(this@MultiBoxConditionHandler, text, str)
                            sureWidth = dpToPx(110)
                            cancelText = context.getString(R.string.common_cancel)
                            cancelListener = null
                            cancelable = false
                            setCanceledOnTouchOutside(false)
                        }
                        menuView.dialog?.show()
                    }
                }
            }
        }
    }
}
