/*
 * Stores analytics events in a local SQLite table and uploads them in batches over HTTP. It uses
 * two single-thread coroutine dispatchers, one for inserts and page reads and one for the upload
 * loop. enqueue adds device and app fields to each event, inserts it, then signals an unbuffered
 * channel. A loop on the upload dispatcher wakes on each signal and, if uploads are enabled and
 * not halted, drains the table in pages of up to 100 rows. Each page is grouped by endpoint and
 * auth, gzipped as one JSON array per group and posted, and a group's rows are deleted only after
 * a 200 response.
 */
package com.netease.gpdd.flerken.repo

import android.annotation.SuppressLint
import android.content.ContentValues
import android.content.Context
import android.content.pm.PackageManager
import android.database.sqlite.SQLiteException
import android.database.sqlite.SQLiteFullException
import android.os.Build
import android.provider.Settings
import android.telephony.TelephonyManager
import android.util.Log
import com.netease.gpdd.flerken.db.EventTable
import com.netease.gpdd.flerken.util.DeviceId
import com.netease.ncg.hex.AppContextHolder
import com.netease.ncg.hex.Event
import com.netease.ncg.hex.HttpClient
import com.netease.ncg.hex.LogCallerResolver
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONArray
import org.json.JSONObject
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.util.Locale
import java.util.concurrent.Executors
import java.util.zip.GZIPOutputStream
import kotlin.math.max
import kotlin.math.roundToInt

@SuppressLint("HardwareIds")
internal object EventRepo {

    /**
     * Set to true only when deleting already uploaded rows fails; from then on the loop ignores
     * every signal, and nothing in this object sets it back to false.
     */
    var uploadHalted = false
    /**
     * Read only when the loop wakes, so the setter sends its own signal and enabling takes effect
     * without waiting for a new event.
     */
    var reportToServerEnabled = false
        set(value) {
            field = value
            // 通知上传协程检查一次
            GlobalScope.launch(uploadDispatcher) {
                uploadChannel.send(Unit)
            }
        }

    /**
     * One thread each keeps inserts and page reads in call order; the delete after an upload runs
     * on the upload thread instead.
     */
    private val dbDispatcher by lazy { Executors.newFixedThreadPool(1).asCoroutineDispatcher() }
    private val uploadDispatcher by lazy { Executors.newFixedThreadPool(1).asCoroutineDispatcher() }

    /**
     * Rendezvous channel: signals sent while an upload pass runs wait, then are received one by
     * one, and each one starts another drain.
     */
    private val uploadChannel by lazy { Channel<Unit>() }

    /**
     * Computed once from the supported ABI list, e.g. "arm64-v8a,armeabi-v7a".
     */
    private val abi by lazy { Build.SUPPORTED_ABIS.joinToString(",") }
    private val androidId: String? by lazy { Settings.Secure.getString(AppContextHolder.app.contentResolver, Settings.Secure.ANDROID_ID) }

    init {
        // Runs for the life of the process; each signal leads to at most one handleRequestEvent
        // call, which returns when the table is empty, the read fails, a post fails or a delete
        // fails.
        GlobalScope.launch(uploadDispatcher) {
            while (true) {

                uploadChannel.receive()

                if (!uploadHalted) {
                    if (reportToServerEnabled) {
                        handleRequestEvent()
                    }
                }
            }
        }

        GlobalScope.launch(uploadDispatcher) {
            // 启动时触发一次上传
            uploadChannel.send(Unit)
        }
    }

    /**
     * Returns at once; enrichment and insertion happen later on the database thread.
     */
    fun enqueue(event: Event) {
        GlobalScope.launch(dbDispatcher) {
            handleSaveEvent(event)
        }
    }

    /**
     * 处理远程发送事件
     */
    private suspend fun handleRequestEvent() {

        // Each pass reads the 100 lowest ids; successfully uploaded rows are deleted, so the next
        // pass reads the following rows.
        while (true) {

            // Gives null on a full database, an empty list when no database is open, otherwise up
            // to 100 events in ascending id order.
            val events = withContext(dbDispatcher) {
                try {
                    EventTable.db?.let { db ->

                        db.query("events", EventTable.columns, "", null, "", "", "id ASC", 100.toString()).use { cursor ->

                            val uuidCol = cursor.getColumnIndex("uuid")
                            val apiCol = cursor.getColumnIndex("api")
                            val authCol = cursor.getColumnIndex("auth")
                            val tokenCol = cursor.getColumnIndex("token")
                            val projectCol = cursor.getColumnIndex("project")
                            val projectSecretCol = cursor.getColumnIndex("project_secret")
                            val nameCol = cursor.getColumnIndex("name")
                            val paramsCol = cursor.getColumnIndex("params")

                            mutableListOf<Event>().apply {
                                while (cursor.moveToNext()) {
                                    Event(
                                        cursor.getString(uuidCol),
                                        cursor.getString(apiCol),
                                        cursor.getString(authCol),
                                        cursor.getString(tokenCol),
                                        cursor.getString(projectCol),
                                        cursor.getString(projectSecretCol),
                                        cursor.getString(nameCol),
                                        cursor.getString(paramsCol)
                                    ).let(::add)
                                }
                            }
                        }
                    } ?: emptyList()
                } catch (exception: SQLiteFullException) {
                    exception.printStackTrace()
                    null // error，上传的逻辑先停下吧
                }
            }

            // error，下次再尝试
            if (events == null) {
                break
            }

            // 没有待上传的事件，下次再尝试
            if (events.isEmpty()) {
                break
            }

            var isInterrupted = false

            // Events sharing api and auth form one request, e.g. a page of 100 rows with two
            // endpoints gives two posts; the token comes from the first event of each group.
            for (targetGroup in events.groupBy { "${it.logHubApi} / ${it.logHubAuth}" }.values) {

                val eventGroup0 = targetGroup[0]

                val eventsJson = JSONArray().apply {
                    targetGroup.forEach {
                        // The stored params are already the enriched JSON built by
                        // handleSaveEvent, so each is parsed back and added unchanged.
                        put(JSONObject(it.eventParams))
                    }
                }

                // The gzip stream is closed before toByteArray so its trailer is written; the
                // compressed bytes are then wrapped as the request body.
                val eventsBodyStream = ByteArrayOutputStream().use { byteArray ->
                    // 开始资源流的消费
                    GZIPOutputStream(byteArray).use { gzipOut ->
                        gzipOut.write(eventsJson.toString().toByteArray(Charsets.UTF_8))
                    }

                    ByteArrayInputStream(byteArray.toByteArray())
                }

                // 收集好事件内容， 向服务器发送请求
                val isServerError = try {
                    val response = HttpClient.post(eventGroup0.logHubApi, mapOf(
                            "X-Auth-User" to eventGroup0.logHubAuth,
                            "X-Auth-Token" to eventGroup0.logHubToken,
                            "Content-Encoding" to "identity",
                            "X-Content-Encoding" to "gzip",
                            "X-Content-Type" to "application/list",
                            "Content-Type" to "application/json"), eventsBodyStream, 12000, 12000)

                    // Any status other than 200, including other 2xx codes, counts as a server
                    // error and leaves the group's rows in the table.
                    response.statusCode != 200

                } catch (exception: IOException) {
                    exception.printStackTrace()

                    // The stack is captured here on the upload thread so the caller can still be
                    // resolved when logging later on the main thread.
                    val stackTrace = Thread.currentThread().stackTrace

                    GlobalScope.launch(Dispatchers.Main) {
                        val (tag, source) = LogCallerResolver.resolveCaller(stackTrace)
                        Log.e(tag, "$source: response error $exception")
                    }
                    true
                }

                // 服务器不稳定了，下次再尝试
                if (isServerError) {
                    // The remaining groups of the page are still tried; the flag then ends the
                    // outer loop so failed rows are not read again at once.
                    isInterrupted = true
                    continue
                }

                // 代表事件上传成功了，持久化层也要协助确认，如果不确认也不要让应用下次启动去继续重刷了
                val isStoreError = when (val db = EventTable.db) {
                    // No open database counts as a failed delete and halts uploads.
                    null -> true
                    else -> try {
                        db.beginTransaction()

                        try {
                            // One placeholder per uuid, e.g. three events give "uuid in (?,?,?)".
                            val deleteWhere = "uuid in (${targetGroup.joinToString(",") { "?" }})"
                            val deleteArgs = targetGroup.map { it.uuid }.toTypedArray()

                            db.delete("events", deleteWhere, deleteArgs)
                            db.setTransactionSuccessful()
                        } finally {
                            db.endTransaction()
                        }

                        false
                    } catch (exception: SQLiteException) {
                        exception.printStackTrace()
                        true
                    }
                }

                // 确认数据库出问题了，应用还是不要上传了吧，直到下次别人再来启动我为止
                if (isStoreError) {
                    // The server has accepted these rows but they could not be removed, so
                    // uploading stops for this process rather than resending them on every pass.
                    uploadHalted = true
                    return
                }
            }

            // 服务器稳定了但是出问题了，下次再去试
            if (isInterrupted) {
                break
            }
        }
    }

    /**
     * 处理本地事件的保存
     */
    private suspend fun handleSaveEvent(event: Event) {

        // 加入一些感兴趣的字段到事件中
        val context = AppContextHolder.app

        val metrics = context.resources.displayMetrics

        val resolutionX = metrics.widthPixels
        val resolutionY = metrics.heightPixels

        // Converts pixels to density-independent units: 1080 px at xdpi 420 gives 1080 * 160 / 420
        // ≈ 411; max with 1f keeps a zero dpi from dividing by zero.
        val screenWidth = (resolutionX * 160 / max(1f, metrics.xdpi)).roundToInt()
        val screenHeight = (resolutionY * 160 / max(1f, metrics.ydpi)).roundToInt()

        val locale = Locale.getDefault().toString()
        val operator = (context.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager)?.simOperator
        val packageInfo = context.packageManager.getPackageInfo(context.packageName, PackageManager.GET_GIDS)

        // Caller params are the base and the fixed keys below overwrite same-named keys, except
        // __device_id, where a caller value is kept and the Android ID is only a fallback.
        val json = JSONObject(event.eventParams).also {
            it.put("project", event.flerkenProject)
            it.put("secret", event.flerkenProjectSecret)
            it.put("source", "app")
            it.put("timestamp", System.currentTimeMillis())
            it.put("unique_id", event.uuid)
            it.put("__system_type", "Android")
            it.put("__system_version", Build.VERSION.SDK_INT.toString())
            it.put("__app_version_code", packageInfo?.versionCode ?: "unknown")
            if (!it.has("__device_id")) {
                it.put("__device_id", androidId)
            }
            it.put("event", event.eventName)
            it.put("__bundle_id", JSONObject.NULL)
            it.put("__package_name", context.packageName)
            it.put("__app_version", packageInfo?.versionName ?: "unknown")
            it.put("__jailbroken", JSONObject.NULL)
            it.put("__installation_id", DeviceId.installationId)
            it.put("__brand", Build.BRAND ?: JSONObject.NULL)
            it.put("__manufacturer", Build.MANUFACTURER ?: JSONObject.NULL)
            it.put("__model", Build.MODEL ?: JSONObject.NULL)
            it.put("__product", Build.PRODUCT ?: JSONObject.NULL)
            it.put("__rom", Build.DISPLAY ?: JSONObject.NULL)
            it.put("__abi", abi)
            it.put("__resolution", "${resolutionX}x${resolutionY}")
            it.put("__screen_size", "${screenWidth}x${screenHeight}")
            it.put("__screen_dpi", metrics.densityDpi.toString())
            it.put("__locale", locale)
            it.put("__operator", operator ?: JSONObject.NULL)
        }.toString()

        // With no open database nothing is stored, but the signal below is still sent.
        EventTable.db?.insert("events", null, ContentValues().apply {
            put("uuid", event.uuid)
            put("api", event.logHubApi)
            put("auth", event.logHubAuth)
            put("token", event.logHubToken)
            put("project", event.flerkenProject)
            put("project_secret", event.flerkenProjectSecret)
            put("name", event.eventName)
            put("params", json)
        })

        // This coroutine stays suspended until the loop next waits in receive; the database thread
        // itself is freed meanwhile.
        uploadChannel.send(Unit)
    }
}
