/*
 * Routes app logging through the xlog native logger. Until openXlog runs, every level method
 * except the stack-trace ones buffers (level, tag, message) triples in pendingLogs. openXlog opens
 * the appender, sets opened and replays that buffer in order. After that, each message is posted
 * to one lazily started handler thread and written there. openLogOnce schedules openXlog on that
 * thread and skips repeats of the same directories and prefix; extractLogsByTime separately copies
 * packets in an hour range out of existing log files.
 */
package com.netease.ncg.hex

import android.os.Build
import android.os.Handler
import android.os.HandlerThread
import android.os.Process
import androidx.annotation.WorkerThread
import com.tencent.mars.xlog.Log
import com.tencent.mars.xlog.Xlog
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.RandomAccessFile
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Collections
import java.util.Date
import java.util.GregorianCalendar
import java.util.Locale

object NcgLogger {
    private const val TAG = "NCG"

    /**
     * Cache dir, log dir and prefix of the last open request, joined; openLogOnce compares against
     * it to skip repeats and clears it if scheduling fails.
     */
    var currentConfig: String? = null

    /**
     * Created together on the first postToWriter call and never reset here, so all posted writes
     * run in order on one looper.
     */
    var writerThread: HandlerThread? = null
    var writerHandler: Handler? = null

    /**
     * Written by openXlog and read by logging calls on any thread; volatile so callers see the
     * switch from buffering to posting without a lock.
     */
    @Volatile
    var opened = false
    // xlog 打开前的日志先缓存在这里，打开后按级别补写
    val pendingLogs = Collections.synchronizedList(mutableListOf<Triple<Int, String, String>>())

    /**
     * Runs on first access to the object, before any logging call: loads the native library and
     * installs xlog at info level with console output off.
     */
    init {
        System.loadLibrary("marsxlog")
        Log.setLogImp(Xlog())
        Log.setLevel(Log.LEVEL_INFO, false)
        Log.setConsoleLogOpen(false)
    }

    fun openXlog(cacheDirPath: String, logDirPath: String, namePrefix: String) {
        infoObjects("XLog", "start open", Process.myPid())
        // Flushes and closes any current appender before opening an async one at info level on the
        // given cache dir, log dir and prefix. These startup info lines are still buffered, since
        // opened is false, and get written in the replay below.
        Log.appenderFlush()
        Log.appenderClose()
        Xlog.open(
            false,
            Xlog.LEVEL_INFO,
            Xlog.AppednerModeAsync,
            cacheDirPath,
            logDirPath,
            namePrefix,
            "889dfede7f09dde65017d1af1ae72e0738b81c319666cf38840ef689382bea50177a77da87b9a464eb8e0f3aa259e16b5283e6ebfd826fba65f09b76f5d9f484"
        )
        infoObjects("XLog", "Open", logDirPath, namePrefix, Process.myPid())
        infoObjects(
            "MANUFACTURER",
            Build.MANUFACTURER,
            "DEVICE",
            Build.DEVICE,
            "BRAND",
            Build.BRAND,
            "MODEL",
            Build.MODEL,
            "SDK_INT",
            Build.VERSION.SDK_INT
        )

        // Set before replaying, so new calls post instead of buffering; when openXlog runs on the
        // writer thread, as openLogOnce arranges, those posts queue behind it and the buffered
        // lines are written first.
        opened = true
        // The synchronized list locks on itself, so holding its lock blocks concurrent adds until
        // the replay has drained it.
        synchronized(pendingLogs) {
            val iter = pendingLogs.iterator()
            while (iter.hasNext()) {
                val log = iter.next()
                when (log.first) {
                    Log.LEVEL_VERBOSE -> Log.v(log.second, log.third)
                    Log.LEVEL_DEBUG -> Log.d(log.second, log.third)
                    Log.LEVEL_INFO -> Log.i(log.second, log.third)
                    Log.LEVEL_WARNING -> Log.w(log.second, log.third)
                    Log.LEVEL_ERROR -> Log.e(log.second, log.third)
                }
                iter.remove()
            }
        }
    }

    /**
     * For each matching log file, copies the packets whose hours lie inside [start, end] (epoch
     * seconds) into a sibling "<name>_tmp.xlog". Returns one path per file, or an empty string
     * where nothing was selected. Dates use yyyyMMdd in the default time zone; that format is
     * fixed width, so string comparison follows date order.
     */
    @WorkerThread
    fun extractLogsByTime(
        logDirPath: String,
        start: Long,
        end: Long
    ): ArrayList<String> {
        val formatter = SimpleDateFormat("yyyyMMdd", Locale.US)
        val dateStart: String = formatter.format(Date(start * 1000)).toString()
        val dateEnd: String = formatter.format(Date(end * 1000)).toString()
        val logDir = File(logDirPath)
        val logFiles: Array<String> = if (logDir.isDirectory && logDir.exists()) {
            val logFs = logDir.listFiles(TimeRangeFileFilter(logDir, dateStart, dateEnd))
            logFs.map { it.absolutePath }.toTypedArray()
        } else {
            arrayOf()
        }
        val targetFiles = ArrayList<String>()
        for (logFile in logFiles) {
            val logFileName = File(logFile).name
            // The text between the first '_' and the last '.' of the file name is taken as its
            // date.
            val logDate = logFileName.substring(logFileName.indexOf('_') + 1, logFileName.lastIndexOf('.'))
            // Days after the start day scan from hour 0 and days before the end day up to hour 23;
            // boundary days use start's or end's clock hour. E.g. 14:xx to 09:xx two days later
            // gives 14–23, 0–23, 0–9.
            val startHour: Int = if (logDate > dateStart) {
                0
            } else {
                GregorianCalendar().apply {
                    timeInMillis = start*1000
                }.get(Calendar.HOUR_OF_DAY)
            }
            val endHour: Int = if (logDate < dateEnd) {
                23
            } else {
                GregorianCalendar().apply {
                    timeInMillis = end*1000
                }.get(Calendar.HOUR_OF_DAY)
            }

            info("XLogReader", "read XLogFile: $logFile")
            val file = RandomAccessFile(logFile, "r")
            val packetList = ArrayList<XLogPacket>()

            // Parses until the file pointer reaches the length; a packet whose parse throws
            // IOException is skipped rather than ending the read.
            RandomAccessInputStream(file).use {
                while (file.filePointer < file.length()) {
                    val packet = try {
                        XLogPacketParser.parse(it)
                    } catch (e: IOException) {
                        null
                    }

                    packet?.let { packetList.add(it) }
                }
            }

            // These shadow the parameters and hold byte offsets: start becomes the lowest selected
            // timestamp, end the span end of the last selected packet in list order.
            var start = Long.MAX_VALUE
            var end: Long = 0

            for (packet in packetList) {
                // A packet's version and reserved are read as its first and last hour, its
                // timestamp as its byte offset, and sequence + 1 + length as its size.
                val packetStartHour = packet.version.toInt()
                val packetEndHour = packet.reserved.toInt()
                verbose(
                    "XLogFileUtil",
                    "offset ${packet.timestamp}, length ${packet.sequence + packet.length + 1} startHour $packetStartHour, endHour $packetEndHour"
                )

                // 只选起止小时都落在 [startHour, endHour] 内的包
                if (!(startHour <= packetStartHour && packetEndHour >= packetStartHour && packetEndHour <= endHour)) {
                    // Kept only if its hours form a forward range inside the file's window; e.g.
                    // with window 14–23, a packet of hours 13–15 is skipped.
                    continue
                }
                verbose("XLogFileUtil", "select chunk ${packet.flags}, offset ${packet.timestamp}")
                if (packet.timestamp < start) {
                    start = packet.timestamp
                }
                // E.g. one kept packet with timestamp 100, sequence 10 and length 50 gives start
                // 100 and end 161.
                end = packet.timestamp + packet.sequence + 1 + packet.length
            }
            info("XLogFileUtil", "select [$start - $end] from $logFile")
            // With no packet selected, start stays Long.MAX_VALUE and end stays 0, so the
            // empty-string branch runs.
            if (end > start) {
                val originFile = File(logFile)
                // Keeps the name up to its first '.', or the whole name if it has none, and
                // appends "_tmp.xlog"; FileOutputStream truncates any earlier copy.
                val distFileName =
                    originFile.name.substring(0, if (originFile.name.indexOf('.') != -1) originFile.name.indexOf('.') else originFile.name.length)
                        .plus("_tmp.xlog")
                val outFile = File(originFile.parentFile, distFileName)
                info("XLogFileUtil", "write select log to ${outFile.absolutePath}")
                if (!outFile.exists()) {
                    outFile.createNewFile()
                }
                // Copies bytes start through end inclusive; with the numbers above, that is 62
                // bytes from offset 100.
                FileInputStream(File(logFile)).channel.use { input ->
                    FileOutputStream(outFile).channel.use { output ->
                        input.transferTo(start, end - start + 1, output)
                    }
                }
                targetFiles.add(outFile.absolutePath)
            } else {
                // Keeps one entry per matched file in the result, so its positions line up with
                // those files.
                targetFiles.add("")
            }
        }
        return targetFiles
    }

    /**
     * The handler is read once into a local for the lock-free path; while it is null, the class
     * lock plus a recheck ensures only one HandlerThread starts even when threads race here.
     */
    fun postToWriter(runnable: Runnable) {
        val handler = writerHandler
        if (handler != null) {
            handler.post(runnable)
        } else {
            synchronized(NcgLogger::class.java) {
                if (writerHandler == null) {
                    writerThread = HandlerThread("xlog_writer").also { it.start() }
                    writerHandler = Handler(writerThread!!.looper)
                }
                writerHandler!!.post(runnable)
            }
        }
    }

    @JvmStatic
    fun verbose(t: String, m: String) {
        // Buffered with its level and the "NCG." prefixed tag, so the replay writes the same tag
        // it would have had.
        if (!opened) {
            pendingLogs.add(Triple(Log.LEVEL_VERBOSE,"$TAG.$t", m))
            return
        }
        postToWriter { Log.v("$TAG.$t", m) }
    }

    @JvmStatic
    fun verboseObjects(vararg objects: Any?) {
        if (!opened) {
            pendingLogs.add(Triple(Log.LEVEL_VERBOSE, TAG, joinObjects(*objects)))
            return
        }
        // Each Objects and Format variant builds the message on the caller's thread, so the posted
        // lambda only writes a finished string.
        val msg = joinObjects(*objects)
        postToWriter { Log.v(TAG, msg) }
    }

    @JvmStatic
    fun warn(t: String, m: String) {
        if (!opened) {
            pendingLogs.add(Triple(Log.LEVEL_WARNING, "$TAG.$t", m))
            return
        }
        postToWriter { Log.w("$TAG.$t", m) }
    }

    @JvmStatic
    fun warnObjects(vararg objects: Any?) {
        if (!opened) {
            pendingLogs.add(Triple(Log.LEVEL_WARNING, TAG, joinObjects(*objects)))
            return
        }
        val msg = joinObjects(*objects)
        postToWriter { Log.w(TAG, msg) }
    }

    @JvmStatic
    fun debug(t: String, m: String) {
        if (!opened) {
            pendingLogs.add(Triple(Log.LEVEL_DEBUG, "$TAG.$t", m))
            return
        }
        postToWriter { Log.d("$TAG.$t", m) }
    }

    @JvmStatic
    fun debugObjects(vararg objects: Any?) {
        if (!opened) {
            pendingLogs.add(Triple(Log.LEVEL_DEBUG, TAG, joinObjects(*objects)))
            return
        }
        val msg = joinObjects(*objects)
        postToWriter { Log.d(TAG, msg) }
    }

    fun debugFormat(t: String, format: String, vararg args: Any?) {
        if (!opened) {
            pendingLogs.add(Triple(Log.LEVEL_DEBUG, "$TAG.$t", String.format(format, *args)))
            return
        }
        val msg = String.format(format, *args)
        postToWriter { Log.d("$TAG.$t", msg) }
    }

    @JvmStatic
    fun error(t: String, m: String) {
        if (!opened) {
            pendingLogs.add(Triple(Log.LEVEL_ERROR, "$TAG.$t", m))
            return
        }
        postToWriter { Log.e("$TAG.$t", m) }
    }

    @JvmStatic
    fun printErrorStack(t: String?, thr: Throwable?) {
        // Stack-trace methods skip the opened check and post straight to the writer thread, even
        // before xlog is opened; a null t gives the tag "NCG.null".
        postToWriter { Log.printErrStackTrace("$TAG.$t", thr, "", "") }
    }

    @JvmStatic
    fun printThrowableStack(thr: Throwable?) {
        postToWriter { Log.printErrStackTrace(TAG, thr, "", "") }
    }

    @JvmStatic
    fun errorObjects(vararg objects: Any?) {
        if (!opened) {
            pendingLogs.add(Triple(Log.LEVEL_ERROR, TAG, joinObjects(*objects)))
            return
        }
        val msg = joinObjects(*objects)
        postToWriter { Log.e(TAG, msg) }
    }

    @JvmStatic
    fun errorFormat(t: String, format: String, vararg args: Any?) {
        if (!opened) {
            pendingLogs.add(Triple(Log.LEVEL_ERROR, "$TAG.$t", String.format(format, *args)))
            return
        }
        val msg = String.format(format, *args)
        postToWriter { Log.e("$TAG.$t", msg) }
    }

    @JvmStatic
    fun printErrorStackFormat(t: String, thr: Throwable, format: String, vararg args: Any?) {
        val msg = String.format(format, *args)
        postToWriter { Log.printErrStackTrace("$TAG.$t", thr, msg) }
    }

    /**
     * Joins values, each followed by " >> ": maps as size:key=value&…, lists and sets as size:a|b,
     * anything else via append (null as "null"). E.g. ("a", listOf(1, 2), mapOf("k" to "v")) gives
     * "a >> 2:1|2 >> 1:k=v >> ".
     */
    fun joinObjects(vararg objects: Any?): String {
        val buffer = StringBuilder()
        for (obj in objects) {
            when (obj) {
                is String -> buffer.append(obj)
                is Map<*, *> -> {
                    buffer.append(obj.size)
                    buffer.append(":")
                    for (key in obj.keys) {
                        buffer.append(key)
                        buffer.append("=")
                        buffer.append(obj[key])
                        buffer.append("&")
                    }
                    // Drops the trailing '&'; an empty map has none to drop and leaves just "0:".
                    if (obj.isNotEmpty()) {
                        buffer.deleteCharAt(buffer.length - 1)
                    }
                }
                is List<*> -> {
                    buffer.append(obj.size)
                    buffer.append(":")
                    for (ele in obj) {
                        buffer.append(ele)
                        buffer.append("|")
                    }
                    if (obj.isNotEmpty()) {
                        buffer.deleteCharAt(buffer.length - 1)
                    }
                }
                is Set<*> -> {
                    buffer.append(obj.size)
                    buffer.append(":")
                    for (ele in obj) {
                        buffer.append(ele)
                        buffer.append("|")
                    }
                    if (obj.isNotEmpty()) {
                        buffer.deleteCharAt(buffer.length - 1)
                    }
                }
                else -> buffer.append(obj)
            }
            buffer.append(" >> ")
        }
        return buffer.toString()
    }

    @JvmStatic
    fun info(t: String, m: String) {
        if (!opened) {
            pendingLogs.add(Triple(Log.LEVEL_INFO, "$TAG.$t", m))
            return
        }
        postToWriter { Log.i("$TAG.$t", m) }
    }

    @JvmStatic
    fun infoObjects(vararg objects: Any?) {
        if (!opened) {
            pendingLogs.add(Triple(Log.LEVEL_INFO, TAG, joinObjects(*objects)))
            return
        }
        val msg = joinObjects(*objects)
        postToWriter { Log.i(TAG, msg) }
    }

    @JvmStatic
    fun infoFormat(t: String, format: String, vararg args: Any?) {
        if (!opened) {
            pendingLogs.add(Triple(Log.LEVEL_INFO, "$TAG.$t", String.format(format, *args)))
            return
        }
        val msg = String.format(format, *args)
        postToWriter { Log.i("$TAG.$t", msg) }
    }

    /** info with the objects joined as by infoObjects, e.g. logAll("wsk", "onClose", 1000, "bye"). */
    @JvmStatic
    fun logAll(t: String, vararg objects: Any?) = info(t, joinObjects(*objects))

    /** info with the call's name first and its arguments after, joined as by infoObjects. */
    @JvmStatic
    fun infoWithArgs(t: String, m: String, vararg args: Any?) = info(t, joinObjects(m, *args))

    @JvmStatic
    fun logEvent(t: String, m: String) = info(t, m)

    /** A labelled message (label, then the text) at info level. */
    @JvmStatic
    fun logDetail(t: String, label: String, m: String?) = info(t, label + m)

    /** A labelled payload at debug level, which the log file leaves out (it keeps info and up). */
    @JvmStatic
    fun logData(t: String, label: String, data: String?) = debug(t, label + data)

    @JvmStatic
    fun logException(t: String, thr: Throwable, format: String, vararg args: Any?) =
        printErrorStackFormat(t, thr, format, *args)

    @JvmStatic
    fun logException(thr: Throwable?) = printThrowableStack(thr)

    @JvmStatic
    fun logError(m: String) = errorObjects(m)

    @JvmStatic
    fun logError(thr: Throwable?) = printThrowableStack(thr)

    @JvmStatic
    fun e(t: String, m: String) = error(t, m)

    @JvmStatic
    fun warnWithCode(t: String, m: String, code: Int) = warn(t, "$m, code $code")

    @JvmStatic
    fun warnUntagged(m: String) = warnObjects(m)

    /**
     * The config is recorded before the open is queued, so an identical call skips even while that
     * open is still pending. Because openXlog runs later on the writer thread, only failures while
     * posting reach the catch, which clears the config to allow a retry.
     */
    @JvmStatic
    fun openLogOnce(cacheDirPath: String, logDirPath: String, namePrefix: String) {
        val config = LogUtils.concat(cacheDirPath, logDirPath, namePrefix)
        if (config == currentConfig) {
            infoObjects("XLog already open, skipping this request", Process.myPid())
            return
        }
        currentConfig = config
        try {
            postToWriter { openXlog(cacheDirPath, logDirPath, namePrefix) }
        } catch (e: Throwable) {
            currentConfig = null
            printThrowableStack(e)
        }
    }
}
