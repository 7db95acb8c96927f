/*
 * Shows a short poor-network notice in the top-end corner of the parent and, when the
 * "quality_auto" preference is on, lowers the current request's quality by one step: bluray, then
 * high, then middle, then low. handleEvent reads the runtime's current request and picks the next
 * lower level. At "low" or an unknown level it only shows the hint; otherwise it shows the hint
 * together with the auto-reduce text, calls runtime.requestAction with a NetPoorQualityCallback,
 * and reports the from/to pair. hintShown limits the lowest-level hint to one showing, and
 * reduceRequested limits it to one reduction request; this class only ever sets reduceRequested to
 * true.
 */
package com.netease.android.cloudgame.gaming.view.notify

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Color
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import com.netease.android.cloudgame.enhance.analysis.ReportLevel
import com.netease.android.cloudgame.enhance.analysis.ReporterImpl
import com.netease.android.cloudgame.gaming.R
import com.netease.android.cloudgame.utils.getAppString
import com.netease.ncg.hex.ActivityUtils
import com.netease.ncg.hex.AppServices
import com.netease.ncg.hex.GamingSession
import com.netease.ncg.hex.NetPoorQualityCallback

class NetPoorHandler(parent: FrameLayout) {
    /**
     * Resolved from the parent's context when the handler is built, so that context must have a
     * gaming runtime.
     */
    val runtime: GamingSession =
        ActivityUtils.requireRuntime(parent.context)
    /**
     * Added to the parent as soon as the handler is built and kept GONE; only showAnimator's
     * listener makes it visible or hides it again.
     */
    val tipView: TextView = TextView(parent.context).also {
        it.setTextColor(Color.WHITE)
        it.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
        val padding = ActivityUtils.dpToPxSystemInt(2)
        // Horizontal padding is six times the vertical padding: 2dp gives 12dp on the left and
        // right and 2dp on the top and bottom.
        it.setPadding(padding * 6, padding, padding * 6, padding)
        it.setBackgroundResource(R.drawable.gaming_view_notify_netstatus_bg)
        // 0.8 is also the peak alpha of showAnimator's fade-in.
        it.alpha = 0.8f
        it.isFocusable = false
        it.isClickable = false
        it.visibility = View.GONE
        val lp = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        lp.gravity = Gravity.END or Gravity.TOP
        parent.addView(it, lp)
    }
    /**
     * Set once the lowest-level hint has been shown. It is cleared again whenever a lower level
     * still exists.
     */
    var hintShown = false
    var qualityAutoSkipped = false
    /**
     * Once true, later events still reset hintShown but never issue another quality request or
     * report.
     */
    var reduceRequested = false

    private fun checkQualityAutoSkipped() {
        if (qualityAutoSkipped) {
            return
        }
        qualityAutoSkipped = true
    }

    /**
     * Passed unchanged into NetPoorQualityCallback together with the request and the target
     * quality.
     */
    class ActionEvent(val action: Runnable)

    fun handleEvent(event: ActionEvent) {
        /**
         * With no active request, the event is ignored and no flag changes.
         */
        val request = runtime.getCurrentRequest() ?: return
        // 未开启自动画质时不降低画质
        if (!AppServices.getContext().getSharedPreferences("gaming_common", Context.MODE_PRIVATE)
                .getBoolean("quality_auto", false)
        ) {
            // With auto quality off, the event only records the skip and shows no tip.
            checkQualityAutoSkipped()
            return
        }
        // curQuality 更新为更低级别的降低
        val current = request.quality
        /**
         * For example, "high" maps to "middle". "low", or any other string, maps to null, which is
         * treated as the lowest level.
         */
        val targetQuality = when (current) {
            "bluray" -> "high"
            "high" -> "middle"
            "middle" -> "low"
            else -> null
        }
        // 最低级别，给提示
        if (targetQuality.isNullOrEmpty()) {
            // Repeated events at the lowest level are dropped until a reducible level resets this
            // flag.
            if (hintShown) {
                return
            }
            hintShown = true
            tipView.text = buildPoorNetText()
            // Cancelling first makes the fade restart from zero even if a previous showing is
            // still running.
            showAnimator.cancel()
            showAnimator.start()
            return
        }

        /**
         * The original and target levels are captured here for the behaviour report that follows
         * the request.
         */
        val from = request.quality
        val to = targetQuality
        // 重置，使得更低级别的弱网可以重复提示
        hintShown = false
        // 不为空，自动降低
        if (reduceRequested) {
            return
        }
        val spString = SpannableStringBuilder()
        spString.append(buildPoorNetText()).append(" ")
            .append(getAppString(R.string.gaming_auto_reduce_quality))
        tipView.text = spString
        showAnimator.cancel()
        showAnimator.start()
        /**
         * Set before requestAction, so any later event returns early at the check above.
         */
        reduceRequested = true
        runtime.requestAction(targetQuality, NetPoorQualityCallback(this,
            request,
            targetQuality,
            event))

        val params = hashMapOf<String, Any>()
        params["from"] = from
        params["to"] = to
        (AppServices.getReporter() as ReporterImpl).reportBehaviour(
            ReportLevel.NORMAL,
            "auto_reduce_quality",
            params
        )
    }

    /**
     * The builder starts empty, so the red span covers exactly the "net poor" string. Because the
     * span is INCLUSIVE_EXCLUSIVE, the space and auto-reduce text appended after it in handleEvent
     * stay uncolored.
     */
    fun buildPoorNetText(): SpannableStringBuilder {
        val spString = SpannableStringBuilder()
        val strColor = ForegroundColorSpan(Color.parseColor("#FFE35043"))
        val start = spString.length
        spString.append(getAppString(R.string.gaming_net_poor))
        spString.setSpan(strColor, start, spString.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        return spString
    }

    /**
     * Created on first use. It fades in over 600 ms, holds for 3000 ms on a target-less
     * ValueAnimator, then fades out over 600 ms, for 4200 ms in total. The start and end callbacks
     * switch tipView between VISIBLE and GONE.
     */
    val showAnimator by lazy {
        val anim = AnimatorSet()
        val a1 = ObjectAnimator.ofFloat(tipView, View.ALPHA, 0f, 0.8f).setDuration(600)
        val a2 = ValueAnimator.ofFloat(0f, 1f).setDuration(3000)
        val a3 = ObjectAnimator.ofFloat(tipView, View.ALPHA, 0.8f, 0f).setDuration(600)
        anim.playSequentially(a1, a2, a3)
        anim.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationStart(animation: Animator) {
                tipView.visibility = View.VISIBLE
            }

            override fun onAnimationEnd(animation: Animator) {
                tipView.visibility = View.GONE
            }
        })
        anim
    }

}
