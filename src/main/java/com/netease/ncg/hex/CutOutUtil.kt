/*
 * Works out whether the screen has a notch or display cutout and how tall it is, and sets how an
 * activity's window is laid out around it. From API 28 the answers come from a view's root window
 * insets and the standard cutout mode. Below API 28 each branch picks a manufacturer-specific
 * route (reflection on vendor classes, system properties, features or resources) and falls back to
 * the status bar height. Two mutable fields are shared across calls: notchSupported caches the
 * vendor notch check and cutOutHeight caches the first positive height, so later calls skip the
 * lookups.
 */
package com.netease.ncg.hex

import android.annotation.SuppressLint
import android.app.Activity
import android.graphics.Point
import android.graphics.Rect
import android.content.res.Configuration
import android.os.Build
import android.view.Surface
import android.view.View
import android.view.WindowManager
import com.netease.android.cloudgame.application.CGApp
import com.netease.android.cloudgame.utils.DevicesUtils
import com.netease.android.cloudgame.utils.getAppDimensionPixelSize
import com.netease.android.cloudgame.utils.isLandscape
import java.lang.reflect.Field

object CutOutUtil {

    /**
     * Cached cutout height in pixels, where 0 means not found yet, because getCutOutHeight stores
     * only positive results; being a public var, it can be set back to 0 to force a fresh lookup.
     */
    @JvmField
    var cutOutHeight: Int = 0

    /**
     * Three-state cache for hasNotch: null means undetermined and triggers a vendor check, while
     * true or false is returned directly on later calls.
     */
    @JvmField
    var notchSupported: Boolean? = null

    /**
     * Sets how the activity's window is laid out around the display cutout.
     * Before Android P, vendor-specific window flags are used instead.
     */
    @SuppressLint("PrivateApi")
    fun setLayoutInCutout(activity: Activity, layoutInCutout: Boolean) {
        // Android P的处理
        if (Build.VERSION.SDK_INT >= 28) {
            // On API 28 and above the flag only selects the mode, true giving NEVER and false
            // SHORT_EDGES, and the attributes object is assigned back so the window applies the
            // change.
            if (layoutInCutout) {
                val lp = activity.window.attributes
                lp.layoutInDisplayCutoutMode =
                    WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_NEVER
                activity.window.attributes = lp
            } else {
                val lp = activity.window.attributes
                lp.layoutInDisplayCutoutMode =
                    WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
                activity.window.attributes = lp
            }
            return
        }

        // Android P以前的操作
        if (!hasNotch()) {
            return
        }

        when (DevicesUtils.getManufacture()) {
            DevicesUtils.Manufacture.HUAWEI, DevicesUtils.Manufacture.HONOR -> {
                // 华为Android P以前的特殊处理
                kotlin.run {
                    // reflectCount stays 0 unless the flag method is invoked without error, so a
                    // failed reflection leaves the window attributes untouched.
                    var reflectCount = 0
                    val tag = "CutOutUtil"
                    // The elvis return leaves only this run block, not setLayoutInCutout.
                    val layoutParams: WindowManager.LayoutParams = activity.window.attributes ?: return@run
                    try {
                        val layoutParamsExCls =
                            Class.forName("com.huawei.android.view.LayoutParamsEx")
                        val constructor =
                            layoutParamsExCls.getConstructor(WindowManager.LayoutParams::class.java)
                        // The vendor wrapper is built around the same layoutParams instance that
                        // is assigned back to the window below.
                        val obj = constructor.newInstance(layoutParams)

                        // hwFlags为int类型
                        val methodName = if (layoutInCutout) "clearHwFlags" else "addHwFlags"
                        val method = layoutParamsExCls.getMethod(methodName, Int::class.javaPrimitiveType)
                        // The same flag value goes to either method, so layoutInCutout alone
                        // decides whether it is cleared or added.
                        method.invoke(obj, 0x00010000)
                        reflectCount++
                    } catch (e: Exception) {
                        NcgLogger.printErrorStack(tag, e)
                        // 使用反射设置 hwFlags 出错
                    }
                    // 反射操作成功后，重新为 window 设置 LayoutParams
                    if (reflectCount > 0) {
                        activity.window.attributes = layoutParams
                    }
                }
            }
            DevicesUtils.Manufacture.XIAOMI, DevicesUtils.Manufacture.REDMI -> {
                // 小米的特殊处理
                try {
                    val methodName = if (layoutInCutout) "clearExtraFlags" else "addExtraFlags"
                    // The method is looked up on the window's runtime class; if it has no public
                    // method of that name taking an int, the exception is logged and nothing
                    // changes.
                    val addMethod = activity.window.javaClass.getMethod(methodName, Int::class.javaPrimitiveType)
                    addMethod.invoke(activity.window, 0x00000100 or 0x00000200 or 0x00000400)
                } catch (e: Exception) {
                    NcgLogger.error("CutOutUtil", "xiaomi addExtraFlags or clearExtraFlags not found.")
                    NcgLogger.printErrorStack("CutOutUtil", e)
                }
            }
            DevicesUtils.Manufacture.GOOGLE -> {
                kotlin.run {
                    val tag = "CutOutUtil"
                    val layoutParams: WindowManager.LayoutParams? = activity.window.attributes ?: return@run
                    var reflected = false
                    try {
                        // getField finds only a public field of the runtime LayoutParams class;
                        // when it is absent the exception is logged, reflected stays false and the
                        // attributes are not reassigned.
                        val field: Field = layoutParams!!.javaClass.getField("layoutInDisplayCutoutMode")
                        field.isAccessible = true
                        field.setInt(layoutParams, if (layoutInCutout) WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_NEVER else WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES)

                        reflected = true
                    } catch (e: Exception) {
                        NcgLogger.printErrorStack(tag, e)
                        // 使用反射设置 layoutInDisplayCutoutMode 出错
                    }

                    // 反射操作成功后，重新为 window 设置 LayoutParams
                    if (reflected) {
                        activity.window.attributes = layoutParams
                    }
                }
            }
            else -> {
                // Other manufacturers get no handling below API 28 beyond this log line.
                NcgLogger.info("CutOutUtil", "cutout before Android P no adaptation: ${DevicesUtils.getManufacture()}")
            }
        }
    }

    /**
     * 获取刘海高度
     */
    @JvmStatic
    fun getCutOutHeight(view: View?): Int {
        // 有缓存
        if (cutOutHeight > 0) {
            // A cached height is returned whatever view is passed and whatever the current
            // orientation is.
            return cutOutHeight
        }

        var height = 0

        // 挖孔屏
        if (Build.VERSION.SDK_INT >= 28) {
            // A null view, missing insets or no cutout all give insets of 0, so height stays 0 and
            // nothing is cached.
            val displayCutout = view?.rootWindowInsets?.displayCutout
            val isLandscape =
                isLandscape(CGApp.getResources())
            NcgLogger.info("CutOutUtil", "getCutOutHeight, displayCutout $displayCutout, isLandscape $isLandscape")

            // Landscape uses the larger of the left and right safe insets, e.g. left 0 and right
            // 96 give 96; portrait uses the larger of top and bottom.
            var safeInsetLeft = displayCutout?.safeInsetLeft ?: 0
            val safeInsetRight = displayCutout?.safeInsetRight ?: 0
            if (safeInsetLeft < safeInsetRight) {
                safeInsetLeft = safeInsetRight
            }

            val safeInsetTop = displayCutout?.safeInsetTop ?: 0
            val safeInsetBottom = displayCutout?.safeInsetBottom ?: 0
            val safeInsetTopAndBottom = if (safeInsetTop < safeInsetBottom) safeInsetBottom else safeInsetTop

            height = if (isLandscape) {
                safeInsetLeft
            } else {
                safeInsetTopAndBottom
            }
        } else if (hasCutOut(view)) {
            val manufacture: DevicesUtils.Manufacture? = DevicesUtils.getManufacture()
            if (manufacture != null) {
                when (manufacture) {
                    DevicesUtils.Manufacture.HUAWEI, DevicesUtils.Manufacture.HONOR -> {
                        try {
                            val classLoader = CGApp.getApplication().classLoader
                            val aidlCls = classLoader.loadClass("com.huawei.android.util.HwNotchSizeUtil")
                            // getNotchSize is invoked as a static method and index 1 of the
                            // returned array is taken as the height; any failure, including a
                            // wrong return type, falls back to the status bar height.
                            val invoke = aidlCls.getMethod("getNotchSize").invoke(aidlCls);
                            val notchSize = invoke as IntArray
                            height = notchSize[1]
                        } catch (e: Exception) {
                            height = GamingUtils.getStatusBarHeight(CGApp.getApplication())
                        }
                    }
                    DevicesUtils.Manufacture.XIAOMI, DevicesUtils.Manufacture.REDMI -> {
                        try {
                            // getIdentifier returns 0 when the system resource is missing, which
                            // routes to the status bar height.
                            val resourceId = CGApp.getApplication().getResources().getIdentifier("notch_height", "dimen", "android")
                            if (resourceId > 0) {
                                height = getAppDimensionPixelSize(resourceId)
                            } else {
                                height = GamingUtils.getStatusBarHeight(CGApp.getApplication())
                            }
                        } catch (e: Exception) {
                            height = GamingUtils.getStatusBarHeight(CGApp.getApplication())
                        }
                    }
                    DevicesUtils.Manufacture.OPPO -> {
                        height = GamingUtils.getStatusBarHeight(CGApp.getApplication())
                    }
                    DevicesUtils.Manufacture.VIVO -> {
                        height = GamingUtils.getStatusBarHeight(CGApp.getApplication())
                    }
                    DevicesUtils.Manufacture.GOOGLE -> {
                        val resources = CGApp.getResources()
                        // Outside portrait the current resources would give the non-portrait
                        // status bar height, so a copy of the configuration forced to portrait is
                        // used to read the portrait value, and a missing resource gives 0.
                        height = if (resources.configuration.orientation != Configuration.ORIENTATION_PORTRAIT) {
                            // status bar height in portrait mode
                            val portraitResources = CGApp.getApplication()
                                .createConfigurationContext(Configuration(resources.configuration).apply {
                                    orientation = Configuration.ORIENTATION_PORTRAIT
                                })
                                .resources
                            portraitResources
                                .getIdentifier("status_bar_height", "dimen", "android")
                                .let {
                                    if (it > 0) {
                                        portraitResources.getDimensionPixelSize(it)
                                    }
                                    else 0
                                }
                        } else {
                            GamingUtils.getStatusBarHeight(CGApp.getApplication())
                        }
                    }
                    else -> {
                        height = GamingUtils.getStatusBarHeight(CGApp.getApplication())
                    }
                }
            } else {
                // An unknown manufacturer also falls back to the status bar height.
                height = GamingUtils.getStatusBarHeight(CGApp.getApplication())
            }
        }

        // Only positive heights are cached, so a zero result is computed again on the next call.
        if (height > 0) {
            cutOutHeight = height
        }
        return height
    }

    /**
     * 判断是否有刘海
     */
    @JvmStatic
    fun hasNotch(): Boolean {
        // Any non-null cache short-circuits, including a cached false.
        if (notchSupported != null) {
            return notchSupported == true
        }

        val manufacture: DevicesUtils.Manufacture? = DevicesUtils.getManufacture()
        if (manufacture != null) {
            when (manufacture) {
                DevicesUtils.Manufacture.HUAWEI, DevicesUtils.Manufacture.HONOR -> {
                    try {
                        val classLoader = CGApp.getApplication().classLoader
                        val aidlCls = classLoader.loadClass("com.huawei.android.util.HwNotchSizeUtil")
                        // ClassNotFoundException and NoSuchMethodException cache false, while any
                        // other throwable leaves the cache null so the check runs again next time.
                        notchSupported = aidlCls.getMethod("hasNotchInScreen").invoke(aidlCls) as Boolean
                    }
                    catch (e: ClassNotFoundException) {
                        notchSupported = false
                    } catch (e: NoSuchMethodException) {
                        notchSupported = false
                    } catch (e: Throwable) {
                        // left undetermined, so it is checked again on the next call
                    }
                }
                DevicesUtils.Manufacture.XIAOMI, DevicesUtils.Manufacture.REDMI -> {
                    try {
                        val classLoader = CGApp.getApplication().classLoader
                        val aidlCls = classLoader.loadClass("android.os.SystemProperties")
                        // The system property is read with default 0, and only the value 1 counts
                        // as a notch.
                        val ret = aidlCls.getMethod("getInt", String::class.java, Int::class.java).invoke(aidlCls, "ro.miui.notch", 0) as Int
                        notchSupported = ret == 1
                    }
                    catch (e: ClassNotFoundException) {
                        notchSupported = false
                    } catch (e: NoSuchMethodException) {
                        notchSupported = false
                    } catch (e: Throwable) {
                        // left undetermined, so it is checked again on the next call
                    }
                }
                DevicesUtils.Manufacture.OPPO -> {
                    // The system feature check is cached as it is, with no exception handling
                    // around it.
                    notchSupported = CGApp.getApplication().packageManager.hasSystemFeature("com.oppo.feature.screen.heteromorphism")
                }
                DevicesUtils.Manufacture.VIVO -> {
                    try {
                        val classLoader = CGApp.getApplication().classLoader
                        val ftFeatureCls = classLoader.loadClass("android.util.FtFeature")
                        // The vendor feature call receives the flag value and its result is cast
                        // to Boolean; the catch branches cache the same way as the other vendors.
                        notchSupported = ftFeatureCls.getMethod("isFeatureSupport",  Int::class.java).invoke(ftFeatureCls, 0x00000020)  as Boolean
                    }
                    catch (e: ClassNotFoundException) {
                        notchSupported = false
                    } catch (e: NoSuchMethodException) {
                        notchSupported = false
                    } catch (e: Throwable) {
                        // left undetermined, so it is checked again on the next call
                    }
                }
                DevicesUtils.Manufacture.GOOGLE -> {
                    try {
                        notchSupported = CGApp.getResources().let {
                            // A notch is reported only when the framework's built-in cutout spec
                            // string exists and is non-empty; an id of 0 or any exception gives
                            // false.
                            val id = it.getIdentifier("config_mainBuiltInDisplayCutout", "string", "android")
                            var cutoutSpec: String? = null
                            if (id > 0) {
                                cutoutSpec = it.getString(id)
                            }
                            !(cutoutSpec == null || cutoutSpec.isEmpty())
                        }
                    }
                    catch (e : Exception) {
                        notchSupported = false
                    }
                }
                else -> {
                    notchSupported = false
                }
            }
        } else {
            notchSupported = false
        }

        // An undetermined null is reported as false without being cached.
        return notchSupported == true
    }

    @JvmStatic
    fun isNotchLandscape(view: View): Boolean {
        val isLandscape =
            isLandscape(CGApp.getResources())
        // display is null for a view that is not attached, and rotation is only consulted on the
        // path below API 28.
        val display = view.display
        val rotation = display?.rotation
        if (Build.VERSION.SDK_INT >= 28) {
            val displayCutout = view.rootWindowInsets?.displayCutout
            // From API 28 the cutout counts as landscape only in landscape with a positive right
            // safe inset; before that, only a 270-degree rotation on a notched device qualifies.
            if (isLandscape && (displayCutout?.safeInsetRight ?: 0) > 0) {
                return true
            }
            return false
        }
        else
        {
            if (rotation == Surface.ROTATION_270 && hasNotch())
                return true
            return false
        }
    }

    @JvmStatic
    fun getActivityCutOutHeight(activity: Activity) : Int {
        // A missing window passes a null view, which gives 0 from API 28 but still allows the
        // vendor lookup below it.
        return getCutOutHeight(activity.window?.decorView)
    }

    /**
     * 判断是否有刘海(挖空屏)
     */
    @JvmStatic
    fun hasCutOut(view: View?): Boolean {
        // Uses the same inset choice as getCutOutHeight without caching, so each call reflects the
        // current orientation and insets.
        if (Build.VERSION.SDK_INT >= 28) {
            val displayCutout = view?.rootWindowInsets?.displayCutout
            val isLandscape =
                isLandscape(CGApp.getResources())
            NcgLogger.info("CutOutUtil", "hasCutOut, displayCutout $displayCutout, isLandscape $isLandscape")
            return if (isLandscape) {
                var safeInsetLeft = displayCutout?.safeInsetLeft ?: 0
                val safeInsetRight = displayCutout?.safeInsetRight ?: 0
                if (safeInsetLeft < safeInsetRight) {
                    safeInsetLeft = safeInsetRight
                }
                safeInsetLeft > 0
            } else {
                val safeInsetTop = displayCutout?.safeInsetTop ?: 0
                val safeInsetBottom = displayCutout?.safeInsetBottom ?: 0
                val safeInsetTopAndBottom = if (safeInsetTop < safeInsetBottom) safeInsetBottom else safeInsetTop
                safeInsetTopAndBottom > 0
            }
        } else {
            // Below API 28 the answer ignores the view and depends only on the cached vendor
            // check.
            return hasNotch()
        }
    }

    @JvmStatic
    fun isActivityRotated(activity: Activity) : Boolean {
        return isViewRotated(activity.window.decorView)
    }

    fun isViewRotated(view: View) : Boolean {
        var ret = false
        // A null display leaves ret false; the returns inside let exit isViewRotated itself, since
        // let is inline.
        view.display?.let {
            val rotation = it.rotation
            val rect = Rect()
            /**
             * Stores in the object the visible dimensions in which the decor view content is currently visible.
             * @param rect
             */
            view.getWindowVisibleDisplayFrame(rect)
            val realSize = Point()
            /**
             * gets the real, absolute screensize includes decor UI like status bar and navigation bar
             * @param realSize
             */
            it.getRealSize(realSize)
            NcgLogger.info("CutOutUtil", "rotation: $rotation, decor rect: $rect, decor size: $realSize")

            if (rotation == Surface.ROTATION_0 ) {
                // For rotation 0 the visible frame must start at the top edge, and for 90 at the
                // left edge.
                return rect.top == 0
            }
            if (rotation == Surface.ROTATION_90) {
                return rect.left == 0
            }
            if (rotation == Surface.ROTATION_270) {
                // For 270 the frame's right edge must reach the real width, e.g. a 2400-pixel-wide
                // display with rect.right 2400 returns true.
                return rect.right == realSize.x
            }
        }
        // ROTATION_180 and a missing display both end here with false.
        return ret
    }
}
