/*
 * Shows left-aligned dialogs built by DialogFactory, but only while the given activity is alive.
 * showDialog is the shared path: it wraps both button listeners and the dismiss listener around
 * one flag and applies cancelability. showCommonTip and showRegionSelectDialog fill in strings and
 * listeners and then call it.
 */
package com.netease.ncg.hex

import android.app.Activity
import android.content.DialogInterface
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View
import com.netease.android.cloudgame.gaming.R
import com.netease.android.cloudgame.utils.getAppColor
import com.netease.android.cloudgame.utils.getAppFormattedString
import com.netease.android.cloudgame.utils.getAppString
import kotlin.jvm.internal.Ref

object DialogHelper2 {
    fun showDialog(activity: Activity?, title: CharSequence?, message: CharSequence?,
                   positiveText: CharSequence?, negativeText: CharSequence?,
                   positiveListener: View.OnClickListener?, negativeListener: View.OnClickListener?,
                   onCancel: DialogInterface.OnCancelListener? = null, cancelable: Boolean = true) {
        // When this check fails, nothing is shown and no listener is called; the activity!! below
        // depends on it having passed.
        if (ForegroundTracker.isActivityAlive(activity)) {
            // One flag, starting false, is shared by both button wrappers (indices 0 and 1) and by
            // the dismiss listener, which also receives onCancel and the dialog itself.
            val ret = Ref.BooleanRef()
            ret.element = false
            with(DialogFactory.instance.createLeftAlignedDialog(activity!!, title, message, positiveText,
                    negativeText, OnClickWrapper(0, ret, positiveListener),
                    OnClickWrapper(1, ret, negativeListener))) {
                setOnDismissListener(DismissCancelListener(ret, onCancel, this))
                // The same value controls both back-key cancel and cancel on touches outside the
                // dialog.
                this.cancelable = cancelable
                setCanceledOnTouchOutside(cancelable)
                show()
            }
        }
    }

    fun showCommonTip(activity: Activity?, message: CharSequence?, listener: View.OnClickListener?) {
        // Only the positive button has a real listener; the negative button and cancel use the
        // no-op listeners.
        showDialog(activity, getAppString(R.string.common_tip_title), message,
                getAppString(R.string.common_ok), getAppString(R.string.common_wrong_click),
                listener, EmptyClickListener, EmptyCancelListener)
    }

    fun showRegionSelectDialog(activity: Activity?, bestSpeedRegionName: String?, bestSpeedListener: View.OnClickListener?,
                               fastQueueRegionName: String?, fastQueueListener: View.OnClickListener?, onCancel: DialogInterface.OnCancelListener?) {
        NcgLogger.info("GameCheckUtil", "bestSpeedRegionName " + bestSpeedRegionName + ", fastQueueRegionName " + fastQueueRegionName)

        val builder = SpannableStringBuilder(getAppFormattedString(R.string.gaming_queue_region_select_tip, bestSpeedRegionName, fastQueueRegionName))
        // Null names become empty strings. Example: if the best-speed name "East" starts at index
        // 5, its span runs from 5 to 9.
        val bestSpeedStart = builder.indexOf(bestSpeedRegionName ?: "")
        val bestSpeedEnd = (bestSpeedRegionName ?: "").length + bestSpeedStart
        builder.setSpan(ForegroundColorSpan(getAppColor(R.color.default_highlight_color)), bestSpeedStart, bestSpeedEnd, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        // The search starts at bestSpeedEnd, so if both names are the same text, the second
        // occurrence gets this span rather than the first.
        val fastQueueStart = builder.indexOf(fastQueueRegionName ?: "", bestSpeedEnd)
        val fastQueueEnd = (fastQueueRegionName ?: "").length + fastQueueStart
        builder.setSpan(ForegroundColorSpan(getAppColor(R.color.default_highlight_color)), fastQueueStart, fastQueueEnd, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)

        // The positive button is the fast-queue choice and the negative button is best speed, each
        // wrapped in a ClickDispatcher with mode 0 or 1.
        showDialog(activity,
                getAppString(R.string.gaming_queue_region_select_title),
                builder,
                getAppString(R.string.gaming_queue_region_fast_queue),
                getAppString(R.string.gaming_queue_region_best_speed),
                ClickDispatcher(0, fastQueueListener),
                ClickDispatcher(1, bestSpeedListener),
                onCancel)
    }
}
