/*
 * Runs app-wide startup and account switching as one process-wide singleton. When the object
 * loads, it registers as a database listener and as a crash-report parameter source, and it
 * installs a global HTTP interceptor. onPrivacyAgree then does one-time startup in the main
 * process: lifecycle and event bus hooks, network watching, crash monitoring, SDK setup, login or
 * logout based on the stored uid, and a settings sync. onMessage and onStart are the login and
 * logout halves: onMessage points HTTP headers, cookie, push, reporter and a per-user cache
 * database at one user, and onStart undoes that, both guarding CacheDataBase.instance by locking
 * on the CacheDataBase class.
 */
package com.netease.ncg.hex

import android.content.Context
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.text.TextUtils
import com.google.gson.Gson
import com.google.gson.JsonParseException
import com.netease.android.cloudgame.application.CGApp
import com.netease.android.cloudgame.config.CustomizeSettings
import com.netease.android.cloudgame.db.AbstractDataBase
import com.netease.android.cloudgame.db.CacheDataBase
import com.netease.android.cloudgame.enhance.analysis.ReportLevel
import com.netease.android.cloudgame.enhance.analysis.ReporterImpl
import com.netease.android.cloudgame.gaming.core.CGRtcConfig
import com.netease.android.cloudgame.lifecycle.LifecycleEvent
import com.netease.android.cloudgame.mini.PreloadTask
import com.netease.android.cloudgame.network.SimpleHttp
import com.netease.android.cloudgame.plugin.export.interfaces.LoginImpl
import com.netease.android.cloudgame.utils.formatTimeMillis
import com.netease.android.cloudgame.utils.nullToEmpty
import org.webrtcncg.NetworkMonitor
import java.io.File

object AppCore : TaskListener, DataBaseListener, ParamsProvider, StateListener {

    /**
     * Set only by onPrivacyAgree and never reset; other code reads it through privacyAgreed.
     */
    private var privacyAgreed_ = false
    val privacyAgreed get() = privacyAgreed_

    init {
        DataBaseManager.INSTANCE.addListener(this)
        // The add happens under the list's own monitor, so it cannot interleave with other code
        // that synchronizes on the same list.
        synchronized(CrashMonitor.paramsProviders) {
            CrashMonitor.paramsProviders.add(this)
        }
        SimpleHttp.getInstance().globalInterceptor = ClientUpgradeChecker()
    }

    override fun onDataBaseCreated(database: AbstractDataBase) {
        Logger2.info("AppCore", "dataBase cache closed")
    }

    override fun onDataBaseOpened(database: AbstractDataBase) {
        Logger2.info("AppCore", "dataBase cache open")
    }

    override fun onTablesChanged(database: AbstractDataBase, tableNames: Set<String>) {
    }

    /**
     * Builds a new map on each call, so callers may keep or change it. USER_ID is the empty string
     * when no uid is stored, and LAUNCH_TIME uses an ISO-8601-style pattern with a numeric zone
     * offset.
     */
    override fun getParams(): Map<String, Any> {
        return HashMap<String, Any>()
            .apply {
                put("REVISION", CGApp.getAppConfig().revision)
                put("LAUNCH_TIME", formatTimeMillis(CGApp.getLaunchTime(), "yyyy-MM-dd'T'HH:mm:ssZ"))
                put("USER_ID", nullToEmpty(AccountPrefUtil.getInstance().uid))
                put("IS_LOGIN", AccountPrefUtil.getInstance().isLoggedIn)
            }
    }

    /**
     * Idempotent: only the first call does any work, and later calls just log and return.
     */
    fun onPrivacyAgree() {
        Logger2.info("AppCore", "onPrivacyAgree")

        if (privacyAgreed) {
            return
        }
        // The flag is set before the process check, so a secondary process also records agreement
        // but skips all the setup below.
        privacyAgreed_ = true

        if (!ProcessUtils.isMainProcess()) {
            return
        }

        CGApp.getApplication()
            .registerActivityLifecycleCallbacks(ActivityListenerRegistry.callbacks)
        CGApp.getApplication().registerActivityLifecycleCallbacks(ForegroundTracker.INSTANCE)

        BusRegistry.getEventBus().register(this)

        // Network registration has its own try, so a failure here (for example a
        // SecurityException) is only logged and startup continues; NetworkHelper.addListener below
        // runs either way.
        try {
            val manager = CGApp.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val builder = NetworkRequest.Builder()
            builder.addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            builder.addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
            builder.addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR)
            // Networks with internet capability on Wi-Fi or cellular are watched through a
            // callback, and changes are also caught through the legacy connectivity broadcast.
            manager.registerNetworkCallback(builder.build(), NetworkHelper.connectionListener)
            CGApp.getApplication().registerReceiver(
                NetworkHelper.mobileListener,
                IntentFilter("android.net.conn.CONNECTIVITY_CHANGE")
            )
        } catch (e: Exception) {
            Logger2.printErrorStack("NetworkHelper", e)
        }
        NetworkHelper.addListener(this)

        // Order below: crash handling, deferred account SDK init, then installSdk, which also
        // starts login or logout and the group settings sync.
        installCrash()
        initSdk()

        installSdk()

        ServiceLocator.get(GameSdkApi::class.java).exit()
        PreloadTask.run()

        Logger2.info("VAUtil", "merge_url: https://cdn.example/release_force_update_20230915.apk")

        AppServices.getReporter().reportAction(ReportLevel.URGENT, "mini_open_app")

    }

    /**
     * Does nothing when login is UNI_SDK and CrashMonitor reports a supported version; otherwise
     * starts the monitor and, if privacy was agreed, enables it once.
     */
    private fun installCrash() {
        if (ServiceLocator.get(GameServiceApi2::class.java).getLogin() == LoginImpl.UNI_SDK
            && CrashMonitor.isVersionSupported
        ) {
            return
        }
        val app = CGApp.getApplication()
        CrashMonitor.start(app)
        if (GamingUtils.isPrivacyAgreed(app) && !CrashMonitor.isEnabled) {
            // isEnabled is set before the task is queued, so a second call cannot queue the
            // agreement task again.
            CrashMonitor.isEnabled = true
            ThreadPools.executeNamed("NTCrash-throughUserAgreement",
                CrashMonitorAgreementTask(app),
                null
            )
        }
    }

    /**
     * Only posts SdkInitTask to run when the app is idle; the account SDK is not yet initialised
     * when this returns.
     */
    internal fun initSdk() {
        val accountHandler = ServiceLocator.get(PluginAccountHandler::class.java)
        Logger2.debug(accountHandler.tag, "init")
        CGApp.runWhenIdle(SdkInitTask(accountHandler))
    }


    internal fun installSdk() {
        ServiceLocator.get(GameServiceApi2::class.java)
        val login = LoginImpl.M_PAY
        if (login == LoginImpl.M_PAY) {
            ServiceLocator.get(GameServiceApi2::class.java).initSdk(CGApp.getApplication())
        }

        val app = CGApp.getApplication()
        NetworkMonitor.getInstance().c(app, "")

        val uid = AccountPrefUtil.getInstance().uid
        CrashMonitor.setUserId(uid)

        // A stored uid means a previous session, which is resumed through doLogin. Otherwise HTTP
        // is reset to default headers with no cookie before doLogout.
        if (!TextUtils.isEmpty(uid)) {
            ServiceLocator.get(PluginAccountManager::class.java).doLogin()
        } else {
            SimpleHttp.getInstance().globalHeaders = AccountPrefUtil.getInstance().defaultHeaders
            SimpleHttp.getInstance().cookie = null
            ServiceLocator.get(PluginAccountManager::class.java).doLogout()
        }

        // request the customize settings of every known group
        val groupMap = CustomizeSettings.groupMap
        // Copies every key of groupMap. The same map goes to the success callback, so results can
        // be matched by group name. An empty map still sends a request, with an empty list.
        val groups = ArrayList<String>(groupMap.size)
        for (entry in groupMap.entries) {
            groups.add(entry.key)
        }
        val request =
            GroupSettingsRequest(ApiConfig.buildUrl("/api/v1/group-customize-settings"))
        request.params["groups"] = groups
        request.successListener = CustomizeSettingsSyncCallback(groupMap, null)
        request.failureCallback = GroupSyncErrorListener.INSTANCE
        SimpleHttp.enqueue(request)
    }

    /**
     * Logout teardown: resets HTTP state, stops push, wipes account prefs, stops the reporter and
     * closes the per-user cache database.
     */
    override fun onStart() {
        Logger2.info("AppCore", "accountLogout")

        SimpleHttp.getInstance().globalHeaders = AccountPrefUtil.getInstance().defaultHeaders
        SimpleHttp.getInstance().cookie = null


        ServiceLocator.get("push", PushClient::class.java).stop()
        // commit() writes synchronously, so the stored uid is gone before this method returns.
        AccountPrefUtil.getInstance().prefs.edit().clear().commit()

        val reporter = AppServices.reporter as ReporterImpl
        Logger2.info(reporter.tag, "stop, " + reporter.stopped)
        // stopped guards the teardown, so repeated logouts do not touch fields that are already
        // cleared. The cast throws ClassCastException if the reporter is any other type.
        if (!reporter.stopped) {
            reporter.stopped = true
            reporter.handler?.removeCallbacksAndMessages(null)
            reporter.handlerThread?.interrupt()
            reporter.handler = null
            reporter.handlerThread = null
            reporter.pendingEvents = null
            reporter.eventListener = null
        }

        synchronized(CacheDataBase::class.java) {
            // Returns early, releasing the lock, when no database exists or it is already closed.
            val database = CacheDataBase.instance ?: return
            if (!database.isOpened) {
                Logger2.info("CacheDataBase", "already close,skipping this request")
                return
            }
            // The database is marked closed before close(), so a later onMessage under the same
            // lock treats it as closed and creates a new one. The clear task is posted to the main
            // thread and runs after this block.
            database.isOpened = false
            CGApp.getMainHandler().post(CacheClearTask(database))
            database.close()
        }
    }

    /**
     * Login setup for userId; an empty userId throws AssertionError before any state changes.
     */
    override fun onMessage(userId: String) {
        Logger2.info("AppCore", "accountLogin $userId, open CacheDataBase")
        if (TextUtils.isEmpty(userId)) throw AssertionError("UserId is null or empty!")

        // Example: userId 42 gives <filesDir>/42/. The database path named after the user is also
        // created, as a directory.
        val dataDir =  CGApp.getApplication().filesDir.absolutePath + "/" + userId + "/"
        val dataFile = File(dataDir).also {
            if (!it.exists()) {
                it.mkdirs()
            }
        }

        if (TextUtils.isEmpty(userId)) throw AssertionError("UserId is null or empty!")
        val file = CGApp.getApplication().getDatabasePath(userId)
        val dbDir = file.absolutePath

        val dbFile = File(dbDir).also {
            if (!it.exists()) {
                it.mkdirs()
            }
        }

        val externalDir = AppCacheDirs.INSTANCE.getUserDir(userId, true)
        Logger2.info("AppCore", "dataDir:$dataFile, dbDir:$dbFile, externalDir:$externalDir")

        CrashMonitor.setUserId(userId)

        // init cookie
        val cookie =
            if (ServiceLocator.get(GameServiceApi2::class.java).isSupported) ApiConfig.getH5Cookie() else null
        // The cookie is the H5 cookie only when GameServiceApi2 reports isSupported; otherwise it
        // is cleared to null. The stored session, if any, becomes the HTTP cipher.
        val headers = AccountPrefUtil.getInstance().authHeaders
        AccountPrefUtil.getInstance().session?.let {
            SimpleHttp.getInstance().cipher = it
        }
        SimpleHttp.getInstance().globalHeaders = headers
        SimpleHttp.getInstance().cookie = cookie

        synchronized(CacheDataBase::class.java) {
            val database = CacheDataBase.instance
            // An open database is reused. A new one, with the listed tables and migrations, is
            // created when none exists or onStart closed the previous one.
            if (database == null || !database.isOpened) {
                val created = CacheDataBase.create(CGApp.getApplication(), userId,
                    arrayOf(
                        ConfigTable.INSTANCE,
                        AddAvatarFrameUrlMigration.INSTANCE, GameTable.INSTANCE,
                        Migration4To5.MIGRATION_4_5, FtsContactMigration5To6.INSTANCE,
                        Migration6To7.INSTANCE, AccountContactMigration7To8.INSTANCE
                    )
                )
                CacheDataBase.instance = created
                // Warm-up runs on a pool thread, so this login path does not wait for it.
                ThreadPools.execute2(CacheDbWarmupTask(created), null)
            }
        }

        ServiceLocator.get("push", PushClient::class.java).connect()

        (AppServices.reporter as ReporterImpl).start()
        // The RTC device config is restored from the cached JSON under key val only when
        // isSdkAtLeast23 returns false and nothing is loaded yet.
        if (!CGRtcConfig.INSTANCE.isSdkAtLeast23()) {
            val setting = AppServices.getContext()
                .getSharedPreferences("VideoSinkAdapter", Context.MODE_PRIVATE)
            val `val` = setting.getString("val", null)
            if (CGRtcConfig.INSTANCE.configData == null) {
                try {
                    // Gson returns null for a null string; configData then becomes null and
                    // applyDeviceConfig(false) still runs. Malformed JSON throws
                    // JsonParseException and leaves configData unchanged.
                    val cgRtcConfigData: CGRtcConfig.CGRtcConfigData? =
                        Gson().fromJson<CGRtcConfig.CGRtcConfigData>(
                            `val`,
                            CGRtcConfig.CGRtcConfigData::class.java
                        )
                    CGRtcConfig.INSTANCE.configData = cgRtcConfigData
                    CGRtcConfig.INSTANCE.applyDeviceConfig(false)
                } catch (e: JsonParseException) {
                    Logger2.printErrorStack("CGRtcConfig", e)
                }
            }
            // No cached value (null or empty) triggers fetchBlacklist, even when configData was
            // already set.
            if (TextUtils.isEmpty(`val`)) {
                CGRtcConfig.INSTANCE.fetchBlacklist()
            }
        }

    }

    /** The account finished initialising: nothing to do here. */
    override fun onStop() {
    }

    /**
     * Receives bus events once onPrivacyAgree has registered this object; it only logs.
     */
    @Subscribe("activity_lifecycle")
    fun onLifecycleEvent(event: LifecycleEvent) {
        Logger2.info("AppCore", "event $event")
    }

    override fun onNetworkChanged() {
        // getNetworkInfo may return null; the safe calls then log the text null for each field.
        val info = NetworkHelper.getNetworkInfo()
        Logger2.info(
            "AppCore",
            "onNetworkChanged, type:" + info?.typeName + ", subType:" + info?.subtypeName + ",  connected:" + info?.isConnected
        )

    }

    override fun onNetworkConnected() {
        val info = NetworkHelper.getNetworkInfo()
        Logger2.info(
            "AppCore",
            "onNetworkConnected, type:" + info?.typeName + ", subType:" + info?.subtypeName + ",  connected:" + info?.isConnected
        )
    }

    override fun onNetworkAvailable() {
    }

    override fun onNetworkDisconnected() {
        Logger2.info("AppCore", "onNetworkDisconnected")
    }


}
