/*
 * Decides what the app may download (the game package with patch data, the game alone, or nothing)
 * from remote switches, cached package sizes and free disk space. Package sizes are read from the
 * SharedPreferences file that FetchContentLengthTask fills, keyed by download URL, and the storage
 * checks copy a positive hit into SpUtil as a fallback for later misses. Storage checks subtract
 * the needed bytes from free space on the app's external files directory, or the internal one, and
 * require more than a remote reserve to remain. fetchDownloadSpaceType combines these into a
 * DownloadSpaceType that getDownloadSizes and isSpaceTypeAllowed then act on.
 */
package com.netease.android.cloudgame.plugin.export.interfaces

import android.content.Context
import android.os.StatFs
import com.netease.android.cloudgame.application.CGApp
import com.netease.android.cloudgame.config.CustomizeSettings
import com.netease.android.cloudgame.network.FetchContentLengthTask
import com.netease.android.cloudgame.network.SimpleHttp
import com.netease.ncg.hex.ApiConfig
import com.netease.ncg.hex.IPatchService
import com.netease.ncg.hex.Logger2
import com.netease.ncg.hex.RemoteConfig
import com.netease.ncg.hex.ResultCallback
import com.netease.ncg.hex.ServiceLocator
import com.netease.ncg.hex.SpUtil.INSTANCE as SpUtil
import org.json.JSONObject

object PatchUtil {

    /**
     * The first evaluation ever measures game-plus-patch space and persists both the init flag and
     * the result. Every later process reads the stored verdict without measuring again, so it does
     * not follow later changes in free space.
     */
    private val isGamePatchAvailable by lazy {
        SpUtil.getBooleanWithDefault(KEY_STORAGE_INIT, false).let { hasInit ->
            if (hasInit) {
                SpUtil.getBooleanWithDefault(KEY_STORAGE_AVAILABLE, true)
            } else {
                val isAvailable = isGamePatchStorageAvailable()
                SpUtil.putBooleanNoContext(KEY_STORAGE_INIT, true)
                SpUtil.putBooleanNoContext(KEY_STORAGE_AVAILABLE, isAvailable)
                isAvailable
            }
        }
    }

    /**
     * Not persisted: measured once per process, on the first read from fetchDownloadSpaceType.
     */
    private val isGameAvailable by lazy {
        isGameStorageAvailable()
    }

    private const val TAG = "PatchUtil"

    private const val KEY_GAME_APK_SIZE = "patch_game_apk_size"

    private const val KEY_STORAGE_INIT = "patch_storage_has_init"

    private const val KEY_STORAGE_AVAILABLE = "patch_storage_is_available"

    private const val KEY_DISABLE_FUNCTION = "patch_game_disable_function"

    private const val KEY_PROGRESS = "patch_progress"

    private const val KEY_MINI_APK = "patch_mini_apk_ready"

    /**
     * 判断当前设备是否满足patch下载条件
     */
    private const val KEY_PERFORMANCE_STATE = "patch_device_performance_allowed"

    @JvmStatic
    fun isPatchEnabled(): Boolean {
        return "disable" != "disable"
    }

    /**
     * patch开启时，检查配置的游戏列表是否包含当前游戏
     */
    @JvmStatic
    fun isPatchDisabledByConfig(): Boolean {
        // With patching off nothing counts as disabled by config, which sends
        // fetchDownloadSpaceType to its non-patch branch.
        if (!isPatchEnabled()) {
            return false
        }
        CustomizeSettings.getStringOrDefault(
            "va_v2_patch", "enable_games", ""
        ).also {
            // An empty value returns false. Entries are split on commas without trimming, so a
            // list like "a, disable" does not match because of the space.
            if (it.isNotEmpty()) {
                val disabledGames = it.split(",")
                return disabledGames.contains("disable")
            }
        }
        return false
    }

    /**
     * 最小apk是否下载完成
     */
    @JvmStatic
    fun isPatchMiniApkReady() =
        SpUtil.getBoolean(CGApp.getApplication(), KEY_MINI_APK, false)

    @JvmStatic
    fun isDevicePerformanceAllowed() = SpUtil.getBooleanWithDefault(KEY_PERFORMANCE_STATE, true)

    /**
     * 根据游戏包所需存储空间返回下载类型
     */
    @JvmStatic
    fun getSpaceTypeForStorage() : DownloadSpaceType {
        // Measures storage on every call instead of reusing the per-process isGameAvailable value.
        return if (!isGameStorageAvailable()) {
            DownloadSpaceType.YMJH_NO_SPACE
        } else {
            DownloadSpaceType.ALL
        }
    }

    /**
     * Stores the fallback size used when the current URL has no cached content length.
     */
    fun setPatchApkSize(size: Long) {
        SpUtil.putLong(KEY_GAME_APK_SIZE, size)
    }

    fun getPatchApkSize(): Long {
        return SpUtil.getLong(CGApp.getApplication(), KEY_GAME_APK_SIZE)
    }

    /**
     * 可用空间减去游戏包大小后是否大于配置的可用空间
     */
    fun isGameStorageAvailable(): Boolean {
        // Same size lookup as isGamePatchStorageAvailable: the cached length for the current
        // download URL first, the stored fallback otherwise.
        val url: String = RemoteConfig.getApkDownloadUrl()
        val apkSize = CGApp.getApplication().getSharedPreferences(
            FetchContentLengthTask.TAG,
            Context.MODE_PRIVATE
        )
            .getLong(url, 0)
            .let {
                // Only a positive cached length counts, so an unknown length stored as -1 falls
                // through to the fallback.
                if (it > 0) {
                    setPatchApkSize(it)
                    return@let it
                }
                return@let getPatchApkSize()
            }
        val file = CGApp.getApplication().getExternalFilesDir(null)
            ?: CGApp.getApplication().filesDir
        val storage = StatFs(file.absolutePath)
        // Free bytes are available blocks times block size, e.g. 1,000,000 blocks of 4096 bytes
        // give 4,096,000,000.
        val availableStorage = storage.availableBlocksLong * storage.blockSizeLong
        val configAvailableStorage = RemoteConfig.getLimitAvailableMemory()
        // The comparison is strict: 5 GB free, a 2 GB package and a 3 GB reserve give false, since
        // 5 minus 2 only equals 3.
        val isAvailableStorage =
            availableStorage -
                    apkSize >
                    configAvailableStorage
        Logger2.info(
            TAG,
            "isGameStorageAvailable, availableStorage: $availableStorage, " +
                    "apkSize: $apkSize, configAvailableStorage: $configAvailableStorage, " +
                    "isAvailable: $isAvailableStorage"
        )
        return isAvailableStorage
    }

    /**
     * 可用空间减去游戏包与patch总大小后是否大于配置的可用空间
     */
    private fun isGamePatchStorageAvailable(): Boolean {
        val url: String = RemoteConfig.getApkDownloadUrl()
        val apkSize = CGApp.getApplication().getSharedPreferences(
            FetchContentLengthTask.TAG,
            Context.MODE_PRIVATE
        )
            .getLong(
                url,
                0
            ).let {
                if (it > 0) {
                    setPatchApkSize(it)
                    return@let it
                }
                return@let getPatchApkSize()
            }
        // Adds the patch service's maximum patch size so that package and patch must both fit
        // beside the reserve.
        val totalSize = ServiceLocator.getService(IPatchService::class.java).getPatchMaxSize() + apkSize
        val file = CGApp.getApplication().getExternalFilesDir(null)
            ?: CGApp.getApplication().filesDir
        val storage = StatFs(file.absolutePath)
        val availableStorage = storage.availableBlocksLong * storage.blockSizeLong
        val configAvailableStorage = RemoteConfig.getLimitAvailableMemory()
        val isAvailableStorage =
            availableStorage -
                totalSize >
                configAvailableStorage
        Logger2.info(
            TAG,
            "isGamePatchStorageAvailable, availableStorage: $availableStorage, " +
                "totalSize: $totalSize, configAvailableStorage: $configAvailableStorage, " +
                "isAvailable: $isAvailableStorage"
        )
        return isAvailableStorage
    }

    @JvmStatic
    fun getPatchProgress(): Long {
        return SpUtil.getLong(CGApp.getApplication(), KEY_PROGRESS).also {
            Logger2.info(TAG, "getPatchProgress, $it")
        }
    }

    @JvmStatic
    fun getProgressMax(): Int {
        return if ("disable" == "ymjh") {
            1000
        } else {
            100
        }
    }

    @JvmStatic
    fun fetchDownloadSpaceType(): DownloadSpaceType {
        // Once this stored flag is true the patch branch is skipped, whatever the remote config
        // says.
        val isDisablePatch = SpUtil.getBooleanWithDefault(KEY_DISABLE_FUNCTION, false)
        return when {
            // Patch branch: with the full-package switch on, a failed storage check yields
            // YMJH_NO_SPACE or DISABLE_DOWNLOAD. With only the patch switch on, too little space
            // falls back to ONLY_GAME instead of blocking. With neither switch, ALL is returned
            // without any storage check.
            PatchUtil.isPatchDisabledByConfig() && !isDisablePatch -> {
                if (RemoteConfig.getInt(
                        "mini",
                        "disable_download_full_package",
                        0
                    ) == 1
                ) {
                    if ("ymjh" == "disable") {
                        if (!isGameAvailable) {
                            DownloadSpaceType.YMJH_NO_SPACE
                        } else {
                            DownloadSpaceType.ALL
                        }
                    } else if (isGamePatchAvailable) {
                        DownloadSpaceType.ALL
                    } else {
                        DownloadSpaceType.DISABLE_DOWNLOAD
                    }
                } else if (RemoteConfig.getInt(
                        "mini",
                        "disable_download_patch",
                        0
                    ) == 1
                ) {
                    if (isGamePatchAvailable) {
                        DownloadSpaceType.ALL
                    } else {
                        DownloadSpaceType.ONLY_GAME
                    }
                } else {
                    DownloadSpaceType.ALL
                }
            }
            else -> {
                // Non-patch branch: the game alone is offered unless the full-package switch is 1
                // and the game does not fit, e.g. switch 1 with isGameAvailable false gives
                // DISABLE_DOWNLOAD.
                if (RemoteConfig.getInt(
                        "mini",
                        "disable_download_full_package",
                        0
                    ) != 1 || isGameAvailable
                ) {
                    DownloadSpaceType.ONLY_GAME
                } else {
                    DownloadSpaceType.DISABLE_DOWNLOAD
                }
            }
        }.also {
            Logger2.info(
                TAG,
                "fetchDownloadSpaceType: $it, isDisablePatch: $isDisablePatch"
            )
        }
    }

    /**
     * 获取patch + mini包和mini包尺寸
     */
    @JvmStatic
    fun getDownloadSizes(url: String): LongArray {
        // Index 0 holds the package size and index 1 the total to download; they differ only when
        // the space type is ALL, where the patch maximum is added.
        val fileSizes = LongArray(2)
        var apkSize = CGApp.getApplication().getSharedPreferences(
            FetchContentLengthTask.TAG,
            Context.MODE_PRIVATE
        ).getLong(
            url,
            0
        )
        val apkSizeTotal: Long
        // The first call here can run the lazy storage measurements, which query StatFs and may
        // persist the patch verdict.
        if (fetchDownloadSpaceType() == DownloadSpaceType.ALL) {
            if (apkSize > 0) {
                setPatchApkSize(apkSize)
                apkSizeTotal = ServiceLocator.getService(IPatchService::class.java).getPatchMaxSize() + apkSize
            } else {
                apkSize = getPatchApkSize()
                apkSizeTotal = ServiceLocator.getService(IPatchService::class.java).getPatchMaxSize() + apkSize
            }
        } else {
            // Outside ALL the fallback size is not consulted, so a URL with no cached length gives
            // 0 in both slots.
            apkSizeTotal = apkSize
        }
        fileSizes[0] = apkSize
        fileSizes[1] = apkSizeTotal
        return fileSizes
    }

    /**
     * 是否可以开始下载
     */
    @JvmStatic
    fun isSpaceTypeAllowed(type: DownloadSpaceType): Boolean {
        // Only ALL and YMJH_NO_SPACE let a download start; every other type, including ONLY_GAME
        // and DISABLE_DOWNLOAD, returns false.
        return when (type) {
            DownloadSpaceType.ALL,
            DownloadSpaceType.YMJH_NO_SPACE -> {
                true
            }
            else -> {
                false
            }
        }
    }

    @JvmStatic
    fun checkRoleExistence(callback: ResultCallback<Boolean>) {
        if ("ymjh" == "disable") {
            // With the remote switch off the callback runs at once on the calling thread, while
            // every other outcome is posted to the main handler.
            if (RemoteConfig.getInt("mini", "ymjh_exist_user", 0) != 1) {
                Logger2.info(TAG, "checkRoleExistence disabled")
                callback.onResult(false)
                return
            }
            Logger2.info(TAG, "checkRoleExistence enabled")
            val request = object : SimpleHttp.GetRequest<SimpleHttp.Response>(
                ApiConfig.formatApiUrl(
                    "/api/v2/micro_user_account/role_existence"
                )
            ) {}
            request.successListener = SimpleHttp.RawResponseListener { response ->
                CGApp.getMainHandler().post {
                    Logger2.info(TAG, "checkRoleExistence success: $response")
                    // A response without a result field counts as the role existing.
                    callback.onResult(
                        JSONObject(response).optBoolean(
                            "result",
                            true
                        )
                    )
                }
            }
            // A failed request is also reported as true, the same as a missing result field.
            request.failureCallback = SimpleHttp.FailureCallback { _, _ ->
                CGApp.getMainHandler().post {
                    callback.onResult(true)
                }
            }
            SimpleHttp.send(request)
        } else {
            // Posted rather than called directly, so the result arrives later on the main thread.
            CGApp.getMainHandler().post {
                callback.onResult(false)
            }
        }
    }

}
