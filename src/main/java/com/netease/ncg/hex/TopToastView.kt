/*
 * Shows top-of-screen toasts one at a time and queues any that arrive while one is visible. show
 * fills the layout from DialogParams and schedules hideRunnable after durationMs. hideRunnable
 * fades alpha to 0 over one second, and the animator's end calls hideAndShowNext, which hides this
 * view and shows the next queued toast. Clicking the button, the icon or a highlighted span also
 * calls hideAndShowNext. Side and top margins follow the view's orientation, which is re-evaluated
 * on attach and on every layout change.
 */
package com.netease.ncg.hex

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Configuration
import android.graphics.Point
import android.graphics.Rect
import android.os.Build
import android.os.Handler
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.Surface
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.netease.android.cloud.push.data.ResponseMicroGuidedPayToast
import com.netease.android.cloudgame.mini.R
import com.netease.android.cloudgame.utils.getAppColor
import com.netease.android.cloudgame.utils.setVisibleState
import java.util.LinkedList

@SuppressLint("ViewConstructor")
class TopToastView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null,
    defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr), View.OnLayoutChangeListener {

    /**
     * FIFO queue: show appends here while a toast is visible, and hideAndShowNext takes from the
     * head.
     */
    val toastQueue=LinkedList<DialogParams>()

    // Inflates the toast layout into this view and binds its required child views
    val binding: PopupBinding = run {
        // Inflated without attaching, then added by hand, so the root keeps the layout params from
        // the XML.
        val root = LayoutInflater.from(context).inflate(R.layout.mini_top_toast, this, false)
        addView(root)
        val rootLayout = root as LinearLayout
        // viewId tracks the lookup in progress, so the exception below names the first child that
        // is missing.
        var viewId = R.id.mini_top_toast_btn
        val confirmButton = root.findViewById<Button>(viewId)
        if (confirmButton != null) {
            viewId = R.id.mini_top_toast_close
            val iconView = root.findViewById<ImageView>(viewId)
            if (iconView != null) {
                viewId = R.id.mini_top_toast_text
                val titleText = root.findViewById<TextView>(viewId)
                if (titleText != null) {
                    // The same LinearLayout fills both of the first two binding slots.
                    return@run PopupBinding(rootLayout, rootLayout, confirmButton, iconView, titleText)
                }
            }
        }
        throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(viewId))
    }
    /**
     * Fades this whole view from fully opaque to transparent.
     */
    @JvmField val hideAnimator =
        ObjectAnimator.ofFloat(this,View.ALPHA,1f,0f)
    /**
     * Last orientation applied; the initial 0 matches neither portrait nor landscape, so the first
     * applyOrientation call always runs.
     */
    var mode = 0

    init {
        hideAnimator.duration = 1_000L
        hideAnimator.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator?) {
                hideAndShowNext()
            }
        })
    }

    /**
     * Does not restart a fade that is already running.
     */
    private var hideRunnable = Runnable {
        if (hideAnimator.isRunning) {
            return@Runnable
        }
        hideAnimator.start()
    }

    /**
     * Bound to the looper of the thread that builds the view; onDetachedFromWindow clears all of
     * its posts.
     */
    private val handler = Handler()
    fun applyOrientation(orientation: Int) {
        if (mode == orientation)
            return
        mode = orientation
        val layout = binding.contentLayout
        val params = layout.layoutParams as MarginLayoutParams
        // Portrait uses 8 dp side margins, while landscape uses 90 dp sides and an 8 dp top.
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            params.leftMargin = GamingUtils.dpToPxSystemInt(8)
            params.rightMargin = GamingUtils.dpToPxSystemInt(8)

            var hasCutout = false
            val curDisplay = display
            if (curDisplay != null) {
                val curRotation = curDisplay.rotation
                val decorFrame = Rect()
                getWindowVisibleDisplayFrame(decorFrame)
                val decorSize = Point()
                curDisplay.getRealSize(decorSize)

                NcgLogger.info("CutOutUtil", "rotation: $curRotation, decor rect: $decorFrame," +
                        " decor size: $decorSize")

                // Treats a cutout as present when the visible frame reaches the screen edge for
                // that rotation. For example, at ROTATION_270 with a real width of 2400 and a
                // frame right of 2400, a cutout is assumed. ROTATION_180 never counts.
                hasCutout = when (curRotation) {
                    Surface.ROTATION_0 -> decorFrame.top == 0
                    Surface.ROTATION_90 -> decorFrame.left == 0
                    Surface.ROTATION_270 -> decorFrame.right == decorSize.x
                    else -> false
                }
            }
            // With no cutout, or no activity found, the portrait top margin keeps whatever value
            // it had before.
            if (hasCutout) {
                val activity = GamingUtils.findActivityFromView(binding.contentLayout)
                activity?.also {
                    val cutOutHeight = CutOutUtil.getActivityCutOutHeight(activity)
                    params.topMargin = cutOutHeight + GamingUtils.dpToPxSystemInt(8)
                }
            }
        } else {
            params.leftMargin = GamingUtils.dpToPxSystemInt(90)
            params.rightMargin = GamingUtils.dpToPxSystemInt(90)
            params.topMargin = GamingUtils.dpToPxSystemInt(8)
        }
        // Reassigning the params makes the layout apply the new margins.
        binding.contentLayout.layoutParams = params
    }

    fun show(b: DialogParams) {
        // Non-cancelable params hide the current toast, drop these params without queueing them,
        // and leave the queue untouched.
        if (!b.cancelable) {
            visibility = View.GONE
            return
        }
        val a = GamingUtils.findActivityFromView(binding.contentLayout)
        // While the activity is in picture-in-picture mode, the toast is dropped, not queued.
        if (a != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && a.isInPictureInPictureMode) {
            return
        }

        if (visibility == View.VISIBLE) {
            toastQueue.offer(b)
            return
        }

        // Cancels the hide scheduled for an earlier toast, so it cannot cut this one short.
        handler.removeCallbacks(hideRunnable)

        if (visibility != View.VISIBLE) {
            visibility = View.VISIBLE
            // Restores full opacity, because a finished fade leaves alpha at 0.
            alpha = 1f
        }

        val titleText= binding.titleText
        // Style 2 uses centered white text and no button; the button text is highlighted inside
        // the content instead.
        if (mode == Configuration.ORIENTATION_PORTRAIT && b.style != 2) {
            titleText.gravity = Gravity.START or Gravity.CENTER_VERTICAL
        } else {
            titleText.gravity = Gravity.CENTER
        }
        // ARGB literals: opaque white for style 2, opaque light blue otherwise.
        binding.titleText.setTextColor(if (b.style == 2) {
            0xFFFFFFFF
        } else {
            0xFF42C1FC
        }.toInt())
        binding.titleText.text = b.content
        binding.confirmButton.text = b.buttonText
        // In the other styles, the button is hidden when its text is blank.
        binding.confirmButton.setVisibleState(b.style != 2 && b.buttonText.isNotBlank())

        // The close icon appears only for style 2 when extra is a ResponseMicroGuidedPayToast with
        // guidedType 2.
        binding.iconView.setVisibleState(b.style == 2 &&
                (b.extra as? ResponseMicroGuidedPayToast)?.guidedType == 2)

        if (b.style == 2) {
            HighlightSpan.highlight(binding.titleText, b.buttonText,
                false, getAppColor(R.color.default_highlight_color), object : HighlightSpan.SpanClickListener {
                    override fun onClick(widget: View) {
                        b.buttonListener?.onClick(widget)
                        if (hideAnimator.isRunning) {
                            hideAnimator.cancel()
                        }
                        hideAndShowNext()
                    }
                })
        }

        // The toast hides before clickListener runs, so the listener sees the next toast, if any,
        // already showing.
        binding.confirmButton .setOnClickListener(object : OnClickListener {
            override fun onClick(v: View?) {
                if (hideAnimator.isRunning) {
                    hideAnimator.cancel()
                }
                hideAndShowNext()
                b.clickListener?.onClick(v)
            }
        })

        binding.iconView.setOnClickListener(object: OnClickListener {
            override fun onClick(v: View?) {
                if (hideAnimator.isRunning) {
                    hideAnimator.cancel()
                }
                hideAndShowNext()
            }
        })

        // A durationMs of Integer.MAX_VALUE schedules no hide, so the toast stays until it is
        // clicked.
        if (b.durationMs < Integer.MAX_VALUE) {
            handler.postDelayed(hideRunnable,b.durationMs.toLong())
        }
    }

    /**
     * Sets GONE before polling, so show displays the next toast instead of queueing it again.
     */
    fun hideAndShowNext() {
        visibility = View.GONE
        handler.removeCallbacks(hideRunnable)
        toastQueue.poll()?.also {
            show(it)
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Applies the current configuration at once, before any layout change arrives.
        applyOrientation(context.resources.configuration.orientation)
        addOnLayoutChangeListener(this)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        if (hideAnimator.isRunning) {
            hideAnimator.cancel()
        }
        removeOnLayoutChangeListener(this)
        // Removes every pending hide for this view, including hideRunnable.
        handler.removeCallbacksAndMessages(null)
    }

    override fun onLayoutChange(
        v: View?,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int,
        oldLeft: Int,
        oldTop: Int,
        oldRight: Int,
        oldBottom: Int
    ) {
        // Orientation comes from the view's own shape: 1080 wide by 2340 tall counts as portrait,
        // and a square view counts as landscape.
        applyOrientation(if (bottom - top > right - left) {
            Configuration.ORIENTATION_PORTRAIT
        } else {
            Configuration.ORIENTATION_LANDSCAPE
        })
    }
}
