/*
 * Static facade over MiniConfig2's synced settings, looked up by group and key. Each function
 * forwards straight to MiniConfig2.INSTANCE, or to MiniConfig2 itself for getApkPackage, and adds
 * nothing of its own. Defaults, parsing and storage are therefore MiniConfig2's, and several pairs
 * here are aliases of a single call.
 */
package com.netease.ncg.hex

/**
 * The server-synced "mini" settings, read statically from Kotlin (RemoteConfig.getInt(...)) and
 * through INSTANCE from Java. Every call goes to MiniConfig2, which keeps them.
 */
object RemoteConfig {

    /**
     * Lets callers name MiniConfig2's boolean callback type through this object.
     */
    interface BooleanCallback : MiniConfig2.BooleanCallback

    @JvmStatic
    fun getRawString(group: String, key: String): String? = MiniConfig2.INSTANCE.getRawString(group, key)

    /**
     * Same lookup as getRawString, so the two always return the same value.
     */
    @JvmStatic
    fun getValue(group: String, key: String): String? = MiniConfig2.INSTANCE.getRawString(group, key)

    /**
     * Identical to getStringOrDefault; both pass the same three arguments on.
     */
    @JvmStatic
    fun getString(group: String, key: String, default: String): String =
        MiniConfig2.INSTANCE.getStringOrDefault(group, key, default)

    @JvmStatic
    fun getStringOrDefault(group: String, key: String, default: String): String =
        MiniConfig2.INSTANCE.getStringOrDefault(group, key, default)

    @JvmStatic
    fun getNonEmptyString(group: String, key: String, default: String): String =
        MiniConfig2.INSTANCE.getNonEmptyString(group, key, default)

    @JvmStatic
    fun getBoolean(group: String, key: String, default: Boolean): Boolean =
        MiniConfig2.INSTANCE.getBoolean(group, key, default)

    @JvmStatic
    fun putBoolean(group: String, key: String, value: Boolean) = MiniConfig2.INSTANCE.putBoolean(group, key, value)

    @JvmStatic
    fun getInt(group: String, key: String, default: Int): Int = MiniConfig2.INSTANCE.getInt(group, key, default)

    /**
     * Unlike getInt it takes no default; the nullable result leaves the missing case to the
     * caller.
     */
    @JvmStatic
    fun getInteger(group: String, key: String): Int? = MiniConfig2.INSTANCE.getInteger(group, key)

    @JvmStatic
    fun isCellularIncreaseEnabled(): Boolean = MiniConfig2.INSTANCE.isCellularIncreaseEnabled

    /** In the free model there is no play-time limit to remind the user of. */
    @JvmStatic
    fun isRestricted(): Boolean = MiniConfig2.INSTANCE.isFreeModel

    @JvmStatic
    fun getGameIcon(): String? = MiniConfig2.INSTANCE.gameIcon

    @JvmStatic
    fun meetsFullSpeedDownloadVersion(): Boolean = MiniConfig2.INSTANCE.meetsFullSpeedDownloadVersion()

    @JvmStatic
    fun getApkDownloadUrl(): String = MiniConfig2.INSTANCE.apkDownloadUrl

    /**
     * Returns apkDownloadUrl, the same value as getApkDownloadUrl.
     */
    @JvmStatic
    fun getMiniApkUrl(): String = MiniConfig2.INSTANCE.apkDownloadUrl

    /**
     * Reads key apk_version in group mini with an empty default, through the same call as
     * getStringOrDefault.
     */
    @JvmStatic
    fun getMiniApkVersion(): String = MiniConfig2.INSTANCE.getStringOrDefault("mini", "apk_version", "")

    @JvmStatic
    fun getApkPackage(): String = MiniConfig2.getApkPackage()

    @JvmStatic
    fun getLimitAvailableMemory(): Long = MiniConfig2.INSTANCE.limitAvailableMemory
}
