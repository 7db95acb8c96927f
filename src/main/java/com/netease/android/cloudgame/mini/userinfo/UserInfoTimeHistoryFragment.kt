/*
 * Shows a time-history screen whose two tab labels switch between two pages of a ViewPager. Page
 * scroll callbacks blend the labels' text colours and slide an indicator between the tabs.
 * Orientation changes resize and pad the title bar, with extra top space for a display cutout in
 * some portrait cases. The binding is created in onCreateView, and every later method reads it, so
 * none of them may run before that. The orientation field remembers the last applied orientation
 * so that repeated calls do nothing.
 */
package com.netease.android.cloudgame.mini.userinfo

import android.animation.ArgbEvaluator
import android.content.res.ColorStateList
import android.content.res.Configuration
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.netease.android.cloudgame.config.MiniConfig
import com.netease.android.cloudgame.mini.R
import com.netease.android.cloudgame.utils.expandTouchArea
import com.netease.android.cloudgame.utils.getAppFormattedString
import com.netease.android.cloudgame.utils.setOnClickFastAction
import com.netease.ncg.hex.CutOutUtil
import com.netease.ncg.hex.GamingUtils
import com.netease.ncg.hex.MiniUserInfoTimeHistoryBinding
import com.netease.ncg.hex.TabPagerAdapter

/**
 * 我的用户信息：时长历史页面。
 */

/**
 * Runs action once the view is laid out: at once when it already is, else after its next layout
 * (core-ktx's doOnLayout).
 */
private inline fun View.doOnLayout(crossinline action: (view: View) -> Unit) {
    // Runs the action at once only when the view has been laid out and has no pending layout
    // request.
    if (androidx.core.view.ViewCompat.isLaidOut(this) && !isLayoutRequested) {
        action(this)
    } else {
        addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
            override fun onLayoutChange(view: View, left: Int, top: Int, right: Int, bottom: Int,
                                        oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
                // Removing the listener first makes the action one-shot; otherwise it would run
                // again on every later layout.
                view.removeOnLayoutChangeListener(this)
                action(view)
            }
        })
    }
}

class UserInfoTimeHistoryFragment : Fragment() {

    /**
     * Assigned in onCreateView; reading it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var miniUserInfoTimeHistoryBinding: MiniUserInfoTimeHistoryBinding
    /**
     * Called by the back button; when it is null, a tap on the button does nothing.
     */
    var backAction: (() -> Unit)? = null
    /**
     * Starts as UNDEFINED, so the first real orientation always gets past the equality guard in
     * updateLayoutForOrientation.
     */
    private var orientation = Configuration.ORIENTATION_UNDEFINED

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Repeated calls with an unchanged orientation return early in updateLayoutForOrientation.
        updateLayoutForOrientation(newConfig.orientation)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        miniUserInfoTimeHistoryBinding = MiniUserInfoTimeHistoryBinding.inflate(inflater, container, false)
        val root = miniUserInfoTimeHistoryBinding.root
        // A clickable root consumes taps on empty areas instead of letting them fall through to
        // views underneath.
        root.isClickable = true
        root.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // Unregistering before the work means the orientation layout is applied once,
                // after the first layout pass.
                root.viewTreeObserver.removeOnGlobalLayoutListener(this)
                applyOrientation(this@UserInfoTimeHistoryFragment, requireContext().resources.configuration.orientation)
            }
        })
        return miniUserInfoTimeHistoryBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = miniUserInfoTimeHistoryBinding
        val vp = binding.miniUserInfoTimeVp
        val adapter = TabPagerAdapter(childFragmentManager)
        vp.adapter = adapter
        // Keeps every page alive, so swiping never destroys a page that is off screen.
        vp.offscreenPageLimit = adapter.count
        vp.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                // An offset of exactly 0 means the pager has settled on a page: page 0 makes
                // "obtain" dark and "consume" grey, and any other page swaps them.
                if (positionOffset == 0F) {
                    if (position == 0) {
                        miniUserInfoTimeHistoryBinding.miniUserInfoTimeObtain.setTextColor(Color.parseColor("#1c1c1e"))
                        miniUserInfoTimeHistoryBinding.miniUserInfoTimeConsume.setTextColor(Color.parseColor("#aeaeb2"))
                    } else {
                        miniUserInfoTimeHistoryBinding.miniUserInfoTimeObtain.setTextColor(Color.parseColor("#aeaeb2"))
                        miniUserInfoTimeHistoryBinding.miniUserInfoTimeConsume.setTextColor(Color.parseColor("#1c1c1e"))
                    }
                } else {
                    // Blends each ARGB channel by the offset. At offset 0.5, both labels get the
                    // midpoint between the dark and the grey colour, while "obtain" fades toward
                    // grey and "consume" darkens.
                    val obtainColor = ArgbEvaluator().evaluate(
                        positionOffset,
                        Color.parseColor("#1c1c1e"),
                        Color.parseColor("#aeaeb2")
                    ) as Int
                    val consumeColor = ArgbEvaluator().evaluate(
                        positionOffset,
                        Color.parseColor("#aeaeb2"),
                        Color.parseColor("#1c1c1e")
                    ) as Int
                    miniUserInfoTimeHistoryBinding.miniUserInfoTimeObtain.setTextColor(ColorStateList.valueOf(obtainColor))
                    miniUserInfoTimeHistoryBinding.miniUserInfoTimeConsume.setTextColor(ColorStateList.valueOf(consumeColor))
                }
                // 指示器位置依赖标签的布局结果，未布局完成时等待下一次布局
                miniUserInfoTimeHistoryBinding.root.doOnLayout {
                    forwardIndicatorUpdate(this@UserInfoTimeHistoryFragment, position, positionOffset)
                }
            }

            override fun onPageSelected(position: Int) {
            }

            override fun onPageScrollStateChanged(state: Int) {
            }
        })
        binding.miniUserInfoTimeObtain.setOnClickFastAction {
            // Changing currentItem makes the pager scroll, which fires onPageScrolled and so
            // recolours the labels and moves the indicator.
            vp.currentItem = 0
        }
        binding.miniUserInfoTimeConsume.setOnClickFastAction {
            vp.currentItem = 1
        }
        // Widens the back button's touch area by 16dp.
        binding.miniUserInfoBack.expandTouchArea(GamingUtils.dpToPxSystemInt(16))
        binding.miniUserInfoBack.setOnClickFastAction {
            backAction?.invoke()
        }

        binding.miniUserInfoTitle.text =
            getAppFormattedString(R.string.mini_user_info_time_history, MiniConfig.instance.freeTimeName)
    }

    /**
     * Moves the indicator by a fraction of the distance between the two tab labels' left edges.
     * With obtain.left = 40 and consume.left = 200, an offset of 0.25 gives 0.25 × 160 = 40px, and
     * a settled position 1 gives the full 160px.
     */
    fun updateIndicator(position: Int, positionOffset: Float) {
        if (positionOffset > 0) { // 左右滑动
            miniUserInfoTimeHistoryBinding.indicator.translationX =
                positionOffset * (miniUserInfoTimeHistoryBinding.miniUserInfoTimeConsume.left - miniUserInfoTimeHistoryBinding.miniUserInfoTimeObtain.left)
        } else {
            // Any settled position other than 0 uses the full distance, which matches a layout
            // with two tabs.
            if (position == 0) {
                miniUserInfoTimeHistoryBinding.indicator.translationX = 0F
            } else {
                miniUserInfoTimeHistoryBinding.indicator.translationX =
                    1F * (miniUserInfoTimeHistoryBinding.miniUserInfoTimeConsume.left - miniUserInfoTimeHistoryBinding.miniUserInfoTimeObtain.left)
            }
        }
    }

    private fun updateLayoutForOrientation(newOrientation: Int) {
        if (orientation == newOrientation) {
            return
        }
        orientation = newOrientation

        // Side padding is 16dp in portrait and 57dp in any other orientation.
        val padding = GamingUtils.dpToPxSystemInt(if (newOrientation == Configuration.ORIENTATION_PORTRAIT) 16 else 57)
        val titleLayout = miniUserInfoTimeHistoryBinding.miniUserTitleLayout
        val cutOutHeight = CutOutUtil.getActivityCutOutHeight(requireActivity())
        val lp = titleLayout.layoutParams
        if (newOrientation == Configuration.ORIENTATION_PORTRAIT) {
            val titleHeight: Int
            // When CutOutUtil reports the activity as rotated, the top padding equals the cutout
            // height. The title bar then grows from 40dp to 40dp plus that height.
            if (CutOutUtil.isActivityRotated(requireActivity())) {
                // 标题栏顶部让出刘海高度
                titleLayout.setPadding(padding, cutOutHeight, padding, 0)
                titleHeight = GamingUtils.dpToPxSystemInt(40) + cutOutHeight
            } else {
                titleLayout.setPadding(padding, 0, padding, 0)
                titleHeight = GamingUtils.dpToPxSystemInt(40)
            }
            lp.height = titleHeight
        } else {
            // Outside portrait, the bar is a fixed 32dp with no cutout padding.
            lp.height = GamingUtils.dpToPxSystemInt(32)
            titleLayout.setPadding(padding, 0, padding, 0)
        }
        // Setting layoutParams again is what makes the new height take effect, because it requests
        // a layout.
        titleLayout.layoutParams = lp
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        @JvmStatic
        fun forwardIndicatorUpdate(fragment: UserInfoTimeHistoryFragment, position: Int, positionOffset: Float) {
            fragment.updateIndicator(position, positionOffset)
        }

        /**
         * Forwards to the private updateLayoutForOrientation so the layout listener in
         * onCreateView can reach it.
         */
        fun applyOrientation(fragment: UserInfoTimeHistoryFragment, orientation: Int) {
            fragment.updateLayoutForOrientation(orientation)
        }
    }
}
