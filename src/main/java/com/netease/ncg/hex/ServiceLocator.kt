/*
 * Static lookup of plugin services for Kotlin callers. The indexing operator and every getter
 * forward straight to PermissionManager, with or without a name, so each returns whatever that
 * registry gives for the same arguments.
 */
package com.netease.ncg.hex

/**
 * The plugin registry for Kotlin callers (ServiceLocator[X::class.java]); it hands every lookup
 * to PermissionManager.
 */
object ServiceLocator {
    /**
     * The object itself, exposed as a static field so Java can reach it.
     */
    @JvmField
    val instance: ServiceLocator = this

    @JvmStatic
    operator fun <T> get(clazz: Class<T>): T = PermissionManager.getService(clazz)

    @JvmStatic
    fun <T> get(name: String, clazz: Class<T>): T = PermissionManager.getService(name, clazz)

    @JvmStatic
    fun <T> getService(clazz: Class<T>): T = PermissionManager.getService(clazz)

    @JvmStatic
    fun <T> getService(name: String, clazz: Class<T>): T = PermissionManager.getService(name, clazz)

    @JvmStatic
    fun <T> getPluginService(name: String, clazz: Class<T>): T = PermissionManager.getService(name, clazz)

    @JvmStatic
    fun <T> getNamedService(name: String, clazz: Class<T>): T = PermissionManager.getService(name, clazz)

    @JvmStatic
    fun <T> getServiceInGroup(name: String, clazz: Class<T>): T = PermissionManager.getService(name, clazz)

    @JvmStatic
    fun getPlugin(name: String): Any = PermissionManager.getPlugin(name)
}
