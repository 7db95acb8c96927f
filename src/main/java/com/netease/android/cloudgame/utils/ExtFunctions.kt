/*
 * Gathers top-level Android helpers: fragment back-stack pops and dialog shows that tolerate a
 * saved instance state, view visibility and click throttling, string, JSON and number conversion,
 * resource lookup through the application context, and small formatting utilities. Most functions
 * stand alone. Three things are shared. setVisibleState writes the view tag tag_visible_state,
 * which toggleVisibleState reads. Both setOnClickFastListener overloads use the tag
 * last_click_view_time_id. The lazily resolved noteStateNotSaved method runs before immediate
 * pops. The wrappers at the end expose the receiver-based functions as plain functions, and
 * JvmName keeps their JVM names apart from the extensions they call.
 */
package com.netease.android.cloudgame.utils

import android.app.Activity
import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.graphics.drawable.DrawableContainer
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.StateListDrawable
import android.os.SystemClock
import android.text.TextUtils
import android.util.TypedValue
import android.view.TouchDelegate
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.annotation.ColorRes
import androidx.annotation.DimenRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction

import com.netease.android.cloudgame.application.CGApp
import com.netease.android.cloudgame.tools.R
import com.netease.ncg.hex.GamingUtils
import com.netease.ncg.hex.NcgLogger

import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.text.DecimalFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import org.json.JSONArray
import org.json.JSONObject

// region fragment
private val noteStateNotSavedMethod = lazy {
    // The method is resolved once, on the first access of value, since lazy is synchronized by
    // default. A failed lookup is logged and cached as null, so callers skip the call instead of
    // retrying reflection.
    try {
        FragmentManager::class.java.getDeclaredMethod("noteStateNotSaved").also {
            it.isAccessible = true
            NcgLogger.info(TAG, "get noteStateNotSaved method success")
        }
    } catch (e: Exception) {
        NcgLogger.printErrorStack(TAG, e)
        null
    }
}

fun FragmentManager.popBackStackAllowingLossState() {
    // The immediate pop of the top entry is tried first. Only if it reports failure is the
    // asynchronous popBackStack enqueued, and its IllegalStateException is logged and swallowed.
    if (!popBackStackImmediateSafely(null, 0)) {
        try {
            popBackStack()
        } catch (e: IllegalStateException) {
            NcgLogger.printErrorStack(TAG, e)
        }
    }
}

fun FragmentManager.popBackStackSafely(name: String?, flags: Int) {
    // Uses the same two-step fallback as popBackStackAllowingLossState, but with a caller-chosen
    // name and flags.
    if (!popBackStackImmediateSafely(name, flags)) {
        popBackStackNoException(name, flags)
    }
}

fun FragmentManager.popBackStackNoException(name: String?, flags: Int) {
    try {
        popBackStack(name, flags)
    } catch (e: IllegalStateException) {
        NcgLogger.printErrorStack(TAG, e)
    }
}

fun FragmentManager.popBackStackImmediateSafely(name: String?, flags: Int): Boolean {
    try {
        // Once state is saved, popBackStackImmediate refuses to run; invoking noteStateNotSaved
        // clears that flag so the pop can proceed, and the log shows whether it did. If the method
        // could not be resolved, the invoke is skipped and any exception from the pop falls to the
        // catch below.
        if (isStateSaved) {
            noteStateNotSavedMethod.value?.invoke(this)
            NcgLogger.info(TAG, "call not saved, isStateSaved=$isStateSaved")
        }
        popBackStackImmediate(name, flags)
        // True means the call completed, not that an entry was popped, because the Boolean from
        // popBackStackImmediate is discarded.
        return true
    } catch (e: Exception) {
        NcgLogger.printErrorStack(TAG, e)
        return false
    }
}

/**
 * 按记录的显隐状态设置View的显示, 没有记录时保持当前显隐
 */
fun View?.toggleVisibleState() {
    this ?: return
    // A tag recorded by setVisibleState wins. Without one, a VISIBLE view stays VISIBLE, while an
    // INVISIBLE or GONE view becomes GONE.
    this.visibility = if (this.getTag(R.id.tag_visible_state) as? Boolean ?: (this.visibility == View.VISIBLE)) View.VISIBLE else View.GONE
}

/**
 * 安全关闭InputStream, 忽略IOException
 */
fun InputStream.safeClose() {
    // Only IOException from close is discarded, so cleanup in finally blocks stays quiet; other
    // exception types still propagate.
    try {
        this.close()
    } catch (e: IOException) {
    }
}

/**
 * 安全关闭OutputStream, 忽略IOException
 */
fun OutputStream.safeClose() {
    try {
        this.close()
    } catch (e: IOException) {
    }
}

fun TextView.setFakeBold(fakeBold: Boolean) {
    // Sets the Paint flag that draws glyphs thicker to imitate bold, without changing the
    // typeface.
    paint.isFakeBoldText = fakeBold
}

/**
 * 设置给View设置点击事件, 禁止快速点击
 */
fun View.setOnClickFastListener(listener: View.OnClickListener) {
    setOnClickListener(object : View.OnClickListener {
        override fun onClick(v: View?) {
            // The tag holds the time of the last accepted click, not of the last tap. Taps at 0,
            // 300 and 600 ms fire at 0 and 600, because the tap at 300 leaves the tag at 0. The
            // first click always fires because the tag starts null, and elapsedRealtime is
            // monotonic, so wall-clock changes do not shift the 500 ms window.
            val lastClickTime = this@setOnClickFastListener.getTag(R.id.last_click_view_time_id)
            val currentTime = SystemClock.elapsedRealtime()
            if (lastClickTime == null || (currentTime - (lastClickTime as Long) >= 500)) {
                this@setOnClickFastListener.setTag(R.id.last_click_view_time_id, currentTime)
                listener.onClick(v)
            }
        }
    })
}

/**
 * 设置给View设置点击事件, 禁止快速点击
 */
fun View.setOnClickFastListener(listener: (View) -> Unit) {
    setOnClickListener(object : View.OnClickListener {
        override fun onClick(v: View) {
            // Uses the same tag id as the listener overload, so a view keeps one throttle
            // timestamp whichever overload installed it.
            val lastClickTime = this@setOnClickFastListener.getTag(R.id.last_click_view_time_id)
            val currentTime = SystemClock.elapsedRealtime()
            if (lastClickTime == null || (currentTime - (lastClickTime as Long) >= 500)) {
                this@setOnClickFastListener.setTag(R.id.last_click_view_time_id, currentTime)
                listener.invoke(v)
            }
        }
    })
}

/**
 * 设置View的显隐状态.
 */
fun View.setVisibleState(visible: Boolean) {
    // Records the intended state so that toggleVisibleState can restore it later; false maps to
    // GONE, never INVISIBLE.
    this.setTag(R.id.tag_visible_state, visible)
    this.visibility = if (visible) View.VISIBLE else View.GONE
}

fun DialogFragment.showDialogAndGetBackStackId(transaction: FragmentTransaction, tag: String?): Int {
    // Sets the same private fields that DialogFragment.show(transaction, tag) sets, but commits
    // with commitAllowingStateLoss, so showing the dialog after state is saved does not throw.
    var backStackId = -1
    var reflectBackId = true
    try {
        this.setDialogFragmentField("mDismissed", false)
        this.setDialogFragmentField("mShownByMe", true)
        transaction.add(this, tag)
        this.setDialogFragmentField("mViewDestroyed", false)
        // Stores the commit result as show() does. It is the back-stack entry id, or negative when
        // the transaction was not added to the back stack.
        this.setDialogFragmentField("mBackStackId", transaction.commitAllowingStateLoss())
    } catch (e: Exception) {
        // Any reflection failure, such as a renamed field, falls back to the public show(), and
        // its id is returned. If show() throws IllegalStateException, the result stays -1.
        reflectBackId = false
        try {
            backStackId = this.show(transaction, tag)
        } catch (e: IllegalStateException) {
            NcgLogger.printErrorStack(TAG, e)
        }
    }
    if (reflectBackId) {
        try {
            // Reads back the id stored above; if this read fails, the function returns -1.
            backStackId = DialogFragment::class.java.getDeclaredField("mBackStackId").let {
                it.isAccessible = true
                return@let it.getInt(this)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
    return backStackId
}

fun DialogFragment.showDialogFragmentSafely(manager: FragmentManager, tag: String?) {
    // Does the same field setup as showDialogAndGetBackStackId, but on a fresh transaction from
    // manager, and returns no back-stack id.
    try {
        this.setDialogFragmentField("mDismissed", false)
        this.setDialogFragmentField("mShownByMe", true)
        val fragmentTransaction = manager.beginTransaction()
        fragmentTransaction.add(this, tag)
        fragmentTransaction.commitAllowingStateLoss()
    } catch (e: Exception) {
        try {
            this.show(manager, tag)
        } catch (e: IllegalStateException) {
            NcgLogger.printErrorStack(TAG, e)
        }
    }
}

@Suppress("SameParameterValue")
private fun <T : Any> DialogFragment.setDialogFragmentField(field: String, value: T) {
    // getDeclaredField throws NoSuchFieldException for an absent field, and set throws on a type
    // mismatch; callers catch these to fall back to show().
    DialogFragment::class.java.getDeclaredField(field).let {
        it.isAccessible = true
        it.set(this, value)
    }
}
// endregion

// region String
fun String.toFixedByteArray(length: Int): ByteArray {
    val byteArray = this.toByteArray(Charsets.UTF_8)
    // copyOf truncates or zero-pads to exactly length bytes, so "ab" with length 4 gives 0x61 0x62
    // 0 0. Since length counts bytes, a cut can fall inside a multi-byte UTF-8 character.
    return if (byteArray.size == length) byteArray else byteArray.copyOf(length)
}

/**
 * Formatter treats a negative Byte as unsigned, so bytes 10 and -1 give "0aff", and each byte
 * always yields two lowercase digits.
 */
fun ByteArray.toHexString(): String = this.joinToString("") { "%02x".format(it) }

/**
 * 空字符串或者null转换为空字符串
 */
fun String?.nullToEmpty(): String {
    return this ?: ""
}

/**
 * 空字符串或者null转换为默认值字符串
 */
fun String?.emptyToDefault(default: String?): String? {
    // Unlike nullToEmpty, this also replaces an empty string, and the result is still null when
    // default is null.
    return if (this.isNullOrEmpty()) default else this
}

fun String.trim(c: Char): String {
    var head = 0
    var tail = this.length - 1

    // The loop bound only caps the number of steps; head stops at the first other character. For
    // "--ab-" with '-', head ends at 2, tail moves from 4 to 3, and subSequence(2, 4) gives "ab".
    for (i in 0..tail) {
        if (this[head] == c) head++
        else break
    }
    // The scan stops at head, so an empty string or one made only of c ends with head == tail + 1
    // and returns "".
    for (i in tail downTo head) {
        if (this[tail] == c) tail--
        else break
    }
    return this.subSequence(head, tail + 1).toString()
}

// region String.toIntOrDefault
/**
 * 将数字或者字符串转成 Int, 如果为null或抛了异常, 则返回 [defaultValue]
 * <p> 例子
 * <p>  "3".toIntOrDefault() // 3
 * <p>  null.toIntOrDefault(-1) // -1
 * <p>  "4x".toIntOrDefault(5) // 5
 */
fun Any?.toIntOrDefault(defaultValue: Int = 0): Int {
    if (this != null) {
        // Numbers are narrowed by toInt, so 3.9 gives 3. Everything else goes through toString, so
        // the string "3.9" fails to parse and yields defaultValue.
        if (this is Int || this is Number) {
            return (this as Number).toInt()
        }
        try {
            return this.toString().toInt()
        } catch (e: Exception) {
            NcgLogger.printThrowableStack(e)
        }
    }
    return defaultValue
}
// endregion

/**
 * 将JSONObject转换为Map
 */
fun JSONObject.toMap(): Map<String, Any?> = keys().asSequence().associateWith { get(it).fromJsonValue() }

/**
 * Converts nested values recursively: JSONArray becomes a List, JSONObject becomes a Map through
 * toMap, and the JSONObject.NULL sentinel becomes null. associateWith in toMap keeps the order
 * that keys() yields.
 */
private fun Any?.fromJsonValue(): Any? = when (this) {
    is JSONArray -> (0 until length()).map { get(it).fromJsonValue() }
    is JSONObject -> toMap()
    JSONObject.NULL -> null
    else -> this
}

/**
 * isNull is true both for a missing key and for an explicit JSON null, so {"a":null} yields
 * fallback rather than the text "null". Other values are coerced to strings, so 5 becomes "5".
 */
fun JSONObject.optStringFallback(name: String, fallback: String? = ""): String? = if (isNull(name)) fallback else optString(name, fallback)
// endregion

// region View
/**
 * visible View设置显示, [View.setVisibility] = [View.VISIBLE]
 */
fun View.visible() {
    // Assigns only on a change; gone and inVisible use the same guard.
    if (visibility != View.VISIBLE) {
        visibility = View.VISIBLE
    }
}

/**
 * 扩展View的点击区域(看起来区域不变), 需要父View支持 TouchDelegation
 * @param size  1个值: 四周扩展相同距离
 *              2个值: 水平扩展, 垂直扩展
 *              4个值: 左, 上, 右, 下分别扩展
 */
fun View.expandTouchArea(vararg size: Int) {
    if (size.size < 0) {
        return
    }
    // Posting defers the measurement until after layout, when getHitRect returns real bounds in
    // the parent's coordinates, which TouchDelegate expects.
    post {
        val bounds = Rect()
        getHitRect(bounds)
        NcgLogger.info(TAG, "expandTouchArea: $bounds")
        // Any count other than 1, 2 or 4 leaves the touch area unchanged.
        when (size.size) {
            // A negative inset grows the rect: size 10 turns a hit rect of (0,0,100,50) into
            // (-10,-10,110,60).
            1 -> bounds.inset(-size[0], -size[0])
            2 -> bounds.inset(-size[0], -size[1])
            4 -> {
                bounds.left -= size[0]
                bounds.top -= size[1]
                bounds.right += size[2]
                bounds.bottom += size[3]
            }
            else -> return@post
        }
        val parent = parent as? ViewGroup
        // A ViewGroup holds a single TouchDelegate, so this replaces any delegate set earlier on
        // the same parent, including one set for a sibling.
        parent?.touchDelegate = TouchDelegate(bounds, this)
    }
}

/**
 * 安全从父View移除, 可以多次调用
 */
fun View?.removeFromParent() {
    // A null receiver, a detached view or a parent that is not a ViewGroup makes this a no-op,
    // which is why repeated calls are harmless.
    val parent = this?.parent
    if (parent is ViewGroup) {
        parent.removeView(this)
    }
}

/**
 * getColor
 */
fun @receiver:ColorRes Int.getAppColor(): Int {
    // Lookups here and in the functions below use the application context's resources, so no
    // activity theme or activity-level configuration applies.
    return CGApp.getApplicationContext().resources.getColor(this)
}

/**
 * getDrawable
 */
fun @receiver:DrawableRes Int.getAppDrawable(): Drawable {
    return CGApp.getApplicationContext().resources.getDrawable(this)
}

/**
 * getDimension
 */
fun @receiver:DimenRes Int.getAppDimensionPixelSize(): Int {
    return CGApp.getApplicationContext().resources.getDimensionPixelSize(this)
}

/**
 * getString
 */
fun @receiver:StringRes Int.getAppString(): String {
    return CGApp.getApplicationContext().resources.getString(this)
}

/**
 * getString
 */
fun @receiver:StringRes Int.getAppFormattedString(vararg formatArgs: Any?): String {
    return CGApp.getApplicationContext().resources.getString(this, *formatArgs)
}

/**
 * 隐藏栈中其他孩子, 显示指定孩子
 */
fun View?.showOnlyChild(child: View) {
    if (this is ViewGroup) {
        for (index in 0 until this.childCount) {
            val v = this.getChildAt(index)
            // Children are compared by identity. If child is not a direct child, every child ends
            // up GONE, and a null or non-ViewGroup receiver does nothing.
            if (v == child) {
                v.visible()
            } else {
                v.gone()
            }
        }
    }
}

/**
 * 文本为空时隐藏TextView, 否则显示并设置文本
 */
fun TextView.setTextOrGone(text: CharSequence?) {
    // Both null and "" hide the view and leave its previous text in place.
    if (text.isNullOrEmpty()) {
        visibility = View.GONE
    } else {
        visibility = View.VISIBLE
        this.text = text
    }
}

/**
 * gone View设置隐藏, [View.setVisibility] = [View.GONE]
 */
fun View.gone() {
    if (visibility != View.GONE) {
        visibility = View.GONE
    }
}

/**
 * View设置不可见，[View.setVisibility] = [View.INVISIBLE]
 */
fun View.inVisible() {
    if (visibility != View.INVISIBLE) {
        visibility = View.INVISIBLE
    }
}

/**
 * Drawable set corner radius
 */
fun Drawable?.applyCornerRadii(
    topLeft: Float,
    topRight: Float,
    bottomRight: Float,
    bottomLeft: Float,
): Drawable? {
    if (this == null) {
        return null
    }
    when (this) {
        is GradientDrawable -> {
            return (this.mutate() as? GradientDrawable)?.also {
                // The eight values are the x and y radii of each corner, in the order top-left,
                // top-right, bottom-right, bottom-left. mutate keeps the change off other
                // drawables that share this resource's constant state.
                it.cornerRadii = floatArrayOf(topLeft, topLeft, topRight, topRight, bottomRight, bottomRight, bottomLeft, bottomLeft)
            } ?: this
        }
        is StateListDrawable -> {
            return (this.mutate() as? StateListDrawable)?.also { stateDrawable ->
                val state = stateDrawable.constantState as? DrawableContainer.DrawableContainerState
                state?.let {
                    state.children?.forEach { it?.applyCornerRadii(topLeft, topRight, bottomRight, bottomLeft) }
                }
            } ?: this
        }
    }
    // Any other drawable type is returned unchanged.
    return this
}

fun View.setBackgroundCornerRadius(cornerRadius: Float) {
    // Reassigns the possibly mutated background; a view without a background is left alone.
    if (this.background != null) {
        this.background = this.background.applyCornerRadii(cornerRadius, cornerRadius, cornerRadius, cornerRadius)
    }
}

fun Any?.toLongSafely(): Long {
    // null and unparseable text give 0, and numbers are truncated: 1.9 gives 1, "12" gives 12, and
    // "1.5" gives 0.
    if (this == null) {
        return 0
    }
    if (this is Long || this is Number) {
        return (this as Number).toLong()
    }
    return try {
        this.toString().toLong()
    } catch (e: Exception) {
        NcgLogger.printErrorStack("parseLong", e)
        0
    }
}

// endregion

// region Context
fun Context.getActivity(): Activity? {
    return GamingUtils.findActivityDeep(this)
}

/**
 * 获取View绑定的Activity对象
 */
fun View.getActivity(): Activity? {
    // Uses the view's context, so the result matches Context.getActivity for that context.
    return GamingUtils.findActivityDeep(this.context)
}
// endregion

// region Activity
/**
 * 确认Activity没有被销毁
 */
fun Activity?.isActivityAlive(): Boolean {
    // Null counts as not alive, and isFinishing also covers the gap after finish() but before
    // onDestroy.
    return this != null && !this.isFinishing && !this.isDestroyed
}
// endregion
inline val Activity.isLandscape get() = resources.isLandscape

/**
 * Both checks can be false at once, for example with ORIENTATION_UNDEFINED, so isPortrait is not
 * simply the negation of isLandscape.
 */
inline val Activity.isPortrait get() = resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT

inline val Resources.isLandscape get() = configuration.orientation == Configuration.ORIENTATION_LANDSCAPE

// region Object
@Suppress("NOTHING_TO_INLINE")
inline fun Boolean?.booleanOrFalse() = this ?: false

@Suppress("NOTHING_TO_INLINE")
inline fun Int?.intOrZero() = this ?: 0
// endregion

// region Equals
/**
 * 两个字符串, 都不是空, 然后比较
 */
fun String?.equalsNotEmpty(other: String?): Boolean {
    // A null or empty receiver never matches, not even another null or empty string.
    return !TextUtils.isEmpty(this) && this == other
}

/**
 * 两个字符串比较, null当作空字符串
 */
fun String?.equalsTreatNullAsEmpty(other: String?): Boolean {
    // Here null and "" compare equal, unlike in equalsNotEmpty.
    return (this ?: "") == (other ?: "")
}

// endregion

/**
 * 枚举当前线程组内的线程
 */
fun getAllThreads(): Array<Thread?> {
    var threads: Array<Thread?>
    val root = Thread.currentThread().threadGroup
    if (root != null) {
        // activeCount is only an estimate. Slots stay null if threads end before enumerate, and
        // threads started in between are dropped. With recurse set to false, only this group's own
        // threads are listed, not those of subgroups.
        threads = arrayOfNulls(root.activeCount())
        root.enumerate(threads, false)
    } else {
        threads = arrayOfNulls(0)
    }
    return threads
}

// region String
/**
 * 字符串按正则分割, 如果String为空字符串, 返回空数组
 */
@Suppress("PLATFORM_CLASS_MAPPED_TO_KOTLIN")
fun String.splitString(regex: String): Array<out String> {
    // Java's split returns [""] for an empty string, which is why the empty case is handled here.
    // It also drops trailing empty strings, so "a,b,," split on "," gives ["a","b"].
    return if (this.isEmpty()) {
        emptyArray()
    } else {
        (this as java.lang.String).split(regex)
    }
}

/**
 * 按照 [pattern] 格式化毫秒时间戳
 */
fun Long.formatTimeMillis(pattern: String): String {
    // The raw millisecond count as text is the fallback, returned if the pattern is rejected.
    // Formatting uses the default locale and time zone.
    var timeStr = this.toString()
    try {
        val df = SimpleDateFormat(pattern, Locale.getDefault())
        timeStr = df.format(Date(this)).toString()
    } catch (e: Exception) {
        NcgLogger.printErrorStack("Long.toTimeStr", e)
    }
    return timeStr
}
// endregion

// region Resources
/**
 * 返回dp数值对应的绝对像素数值
 */
fun Int.dpToPx(): Int {
    val res = CGApp.getApplicationContext().resources
    // The result is truncated toward zero: 3 dp at density 2.75 is 8.25 px, returned as 8.
    return TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        this.toFloat(),
        res.displayMetrics,
    ).toInt()
}
// endregion

// region Double
fun Double.formatDecimal(): String {
    try {
        // The pattern "#.##" keeps at most two fraction digits and drops trailing zeros, so 1.234
        // gives "1.23" and 3.0 gives "3". The default locale decides the decimal separator.
        val decimalFormat = DecimalFormat("#.##")
        return decimalFormat.format(this)
    } catch (e: Exception) {
        NcgLogger.printErrorStack(TAG, e)
    }
    // Reached only when formatting throws.
    return this.toString()
}
// endregion

// region Other names the callers use for the functions above
fun View.setOnClickFastAction(action: (View) -> Unit) = setOnClickFastListener(action)

fun View.hide() = gone()

fun View.show() = visible()

fun getViewActivity(view: View?): Activity? = view?.getActivity()

fun Context?.getContextActivity(): Activity? = this?.getActivity()

/**
 * Property form of dpToPx, used as 8.dp.
 */
val Int.dp: Int get() = dpToPx()

/**
 * Adds the leading '#' that [android.graphics.Color.parseColor] needs: "ff0000" gives "#ff0000".
 */
fun String.toColorString(): String = trim().let { if (it.startsWith("#")) it else "#$it" }

// The Int extensions above, with the value as the first argument (the form Kotlin callers use)
@JvmName("getAppColorOf")
fun getAppColor(@ColorRes id: Int): Int = id.getAppColor()

/**
 * Kotlin compiles an Int extension to a static method taking an int, which has the same JVM
 * signature as these wrappers, so each wrapper needs its own JvmName.
 */
@JvmName("getAppDrawableOf")
fun getAppDrawable(@DrawableRes id: Int): Drawable = id.getAppDrawable()

@JvmName("getAppDimensionPixelSizeOf")
fun getAppDimensionPixelSize(@DimenRes id: Int): Int = id.getAppDimensionPixelSize()

@JvmName("getAppStringOf")
fun getAppString(@StringRes id: Int): String = id.getAppString()

@JvmName("getAppFormattedStringOf")
fun getAppFormattedString(@StringRes id: Int, vararg formatArgs: Any?): String = id.getAppFormattedString(*formatArgs)

/**
 * Needs no JvmName, because no extension in this file has this name.
 */
fun formatString(@StringRes id: Int, vararg formatArgs: Any?): String = id.getAppFormattedString(*formatArgs)

@JvmName("dpToPxOf")
fun dpToPx(dp: Int): Int = dp.dpToPx()

@JvmName("nullToEmptyOf")
fun nullToEmpty(str: String?): String = str.nullToEmpty()

@JvmName("equalsNotEmptyOf")
fun equalsNotEmpty(str: String?, other: String?): Boolean = str.equalsNotEmpty(other)

@JvmName("formatDecimalOf")
fun formatDecimal(value: Double): String = value.formatDecimal()

@JvmName("formatTimeMillisOf")
fun formatTimeMillis(timeMillis: Long, pattern: String): String = timeMillis.formatTimeMillis(pattern)

/**
 * Both isLandscape wrappers share the JVM name isLandscapeOf, which is allowed because their
 * parameter types differ.
 */
@JvmName("isLandscapeOf")
fun isLandscape(activity: Activity): Boolean = activity.isLandscape

@JvmName("isLandscapeOf")
fun isLandscape(res: Resources): Boolean = res.isLandscape
// endregion

private const val TAG = "ExtFunctions"
