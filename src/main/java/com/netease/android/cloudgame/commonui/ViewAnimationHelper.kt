/*
 * Builds a 400 ms animator that moves a laid-out view between its full size and a thumbnail
 * rectangle by animating scale, translation and clip bounds together. The view's size and screen
 * position are read once, when the animator is created. The scale makes the view cover the target
 * on both axes. The translation lines up the two centres, and the clip trims the overflowing axis
 * so the visible area has the target's aspect ratio. With reverse false the view grows from the
 * thumbnail to full size; with reverse true it shrinks back.
 */
package com.netease.android.cloudgame.commonui

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.graphics.PointF
import android.graphics.Rect
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import com.netease.android.cloudgame.application.CGApp
import com.netease.ncg.hex.NcgLogger
import kotlin.math.max

internal object ViewAnimationHelper {

    /**
     * 创建ThumbView动画
     *
     * @param view 执行动画的缩略图控件
     * @param thumbLocation 点击的缩略图在全屏时在屏幕上的位置
     * @param targetSize 动画结束或开始时全屏时的大小
     * @param reverse 是否反向动画
     */
    @JvmStatic
    fun createThumbViewAnimator(view: View, thumbLocation: PointF, targetSize: PointF, reverse: Boolean): Animator {
        val viewSize = PointF(view.width.toFloat(), view.height.toFloat())
        val screenLocation = IntArray(2)
        view.getLocationOnScreen(screenLocation)
        val viewLocation = PointF(screenLocation[0].toFloat(), screenLocation[1].toFloat())
        // 缩放比例,保持缩略图的长宽比,必须取二者缩放较大的值
        val scaleX = if (viewSize.x > 0F) targetSize.x / viewSize.x else 0F
        val scaleY = if (viewSize.y > 0F) targetSize.y / viewSize.y else 0F
        // Example: view 1080x1920 and target 270x270 give scaleX 0.25 and scaleY 0.140625, so the
        // scale is 0.25 and the scaled view is 270x480, covering the target.
        val scale = max(scaleX, scaleY)
        val startScale = if (reverse) 1F else scale
        val endScale = if (reverse) scale else 1F

        // 缩放前后位移,位置与目标大小均不大于0时不位移
        val startTransX = if (!reverse && (thumbLocation.x > 0 || targetSize.x > 0)) {
            thumbLocation.x - viewLocation.x + (targetSize.x - viewSize.x) / 2
        } else {
            0F
        }
        val endTransX = if (reverse && (thumbLocation.x > 0 || targetSize.x > 0)) {
            thumbLocation.x - viewLocation.x + (targetSize.x - viewSize.x) / 2
        } else {
            0F
        }
        val startTransY = if (!reverse && (thumbLocation.y > 0 || targetSize.y > 0)) {
            thumbLocation.y - viewLocation.y + (targetSize.y - viewSize.y) / 2
        } else {
            0F
        }
        val endTransY = if (reverse && (thumbLocation.y > 0 || targetSize.y > 0)) {
            thumbLocation.y - viewLocation.y + (targetSize.y - viewSize.y) / 2
        } else {
            0F
        }

        NcgLogger.debug("ViewAnimationHelper", "createThumbViewAnimator, reverse:$reverse, scaleX:$scaleX, scaleY:$scaleY, startScale:$startScale, endScale:$endScale" +
            ", startTransX:$startTransX, endTransX:$endTransX, startTransY:$startTransY, endTransY:$endTransY")

        // An animated value of 1 means fully trimmed to the target's aspect ratio and 0 means no
        // trim, so the non-reverse run unclips as it grows.
        val clippingAnimator = (if (reverse) ObjectAnimator.ofFloat(0F, 1F) else ObjectAnimator.ofFloat(1F, 0F)).apply {
            addUpdateListener { animator ->
                val animatedValue = animator.animatedValue as Float
                //clip
                val clipBounds = when {
                    scaleX > scaleY -> {
                        //按比例计算clip的坐标
                        val offsetY = ((viewSize.y - (targetSize.y / scale)) * animatedValue).toInt() / 2
                        Rect(0, offsetY, viewSize.x.toInt(), (viewSize.y - offsetY).toInt())
                    }
                    scaleX < scaleY -> {
                        //按比例计算clip的坐标
                        val offsetX = ((viewSize.x - (targetSize.x / scale)) * animatedValue).toInt() / 2
                        Rect(offsetX, 0, (viewSize.x - offsetX).toInt(), viewSize.y.toInt())
                    }
                    else -> {
                        // When the scales are equal the aspect ratios already match, and null
                        // removes any clip.
                        null
                    }
                }
                // Verbose logging runs on every frame, so it is limited to configs with debugLog
                // set.
                if (CGApp.getAppConfig().debugLog) {
                    NcgLogger.verbose("ViewAnimationHelper", "value ${animatedValue}, clip bounds $clipBounds")
                }
                view.clipBounds = clipBounds
            }
        }

        return AnimatorSet().apply {
            playTogether(
                ObjectAnimator.ofFloat(view, "scaleX", startScale, endScale),
                ObjectAnimator.ofFloat(view, "scaleY", startScale, endScale),
                ObjectAnimator.ofFloat(view, "translationX", startTransX, endTransX),
                ObjectAnimator.ofFloat(view, "translationY", startTransY, endTransY),
                clippingAnimator
            )
            // The interpolator and duration set on the AnimatorSet apply to all five child
            // animators.
            interpolator = AccelerateDecelerateInterpolator()
            duration = 400
        }
    }
}
