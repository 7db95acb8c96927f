/*
 * Handles calls on a reflection proxy and watches StrictMode-style violation reports passed to a
 * method named "log". On the first violation it looks up a durationMillis field and a
 * getStackTrace method by reflection and caches them for later calls. Violations taking more than
 * 32 ms are logged with their stack trace. All other calls fall through to method.invoke.
 * initialize does nothing.
 */
package com.netease.ncg.hex

import android.content.Context
import com.netease.android.cloudgame.utils.equalsNotEmpty
import java.lang.reflect.Field
import java.lang.reflect.InvocationHandler
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method

class StrictModeHandler : InvocationHandler, AppInitializer {

    // ms
    private val thresholdMs = 32
    override fun initialize(context: Context, placeholder: PlaceholderInterface?) {
    }

    private val tag = "StrictModeWatcher"
    private var violationDurationField : Field? = null
    private var stackTraceMethod : Method? = null

    /**
     * The lookups run once and assume every later violation has the same class; if either is
     * missing, the !! below throws, and invoke catches and logs the exception.
     */
    private fun checkViolation(violation: Any) {
        if (violationDurationField == null) {
            violationDurationField = violation.javaClass.declaredFields.find {
                equalsNotEmpty("durationMillis", it.name)
            }
        }

        if (stackTraceMethod == null) {
            stackTraceMethod = violation.javaClass.declaredMethods.find {
                equalsNotEmpty("getStackTrace", it.name)
            }
        }

        val cost = violationDurationField!!.get(violation) as Int
        // For example, 40 ms is logged with its trace, while exactly 32 ms is not.
        if (cost > thresholdMs) {
            val stackTrace = stackTraceMethod!!.invoke(violation) as String
            NcgLogger.warn(tag, "Detect cost $cost ms, StackTrace:\n" + stackTrace)
        }
    }

    @Throws(IllegalAccessException::class, InvocationTargetException::class)
    override fun invoke(proxy: Any?, method: Method?, args: Array<out Any>?): Any? {
        try {
            // A "log" call with at least one argument is consumed here and returns Unit;
            // reflection errors are logged and the call then falls through to forwarding.
            if (equalsNotEmpty(method?.name, "log") && !args.isNullOrEmpty()) {
                checkViolation(args[0])
                return Unit
            }
        } catch (e: Exception) {
            NcgLogger.printErrorStack(tag, e)
        }
        // A null result from the forwarded call is returned as Unit.
        return method?.invoke(proxy, args) ?: Unit
    }
}
