/*
 * Clears the "image_cache" entry under the external cache directory on an IO coroutine in
 * GlobalScope, so the caller returns at once and does not wait for the deletion.
 */
package com.netease.android.cloudgame.utils

import com.netease.android.cloudgame.application.CGApp
import com.netease.ncg.hex.Logger2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import java.io.File

object StorageUtil {

    fun clearCache() {
        GlobalScope.launch(Dispatchers.IO) {
            val cacheFile = File(CGApp.getApplicationContext().externalCacheDir, "image_cache")
            // A plain file with that name is deleted outright.
            if (cacheFile.exists() && cacheFile.isFile) {
                cacheFile.delete()
            }
            // A directory that remains loses only its direct children. Non-empty subdirectories
            // survive because File.delete fails on them, and the directory itself is kept.
            if (cacheFile.exists()) {
                try {
                    cacheFile.listFiles()?.forEach {
                        it.delete()
                    }
                } catch (e: Exception) {
                    Logger2.error("StorageUtil", "clear cache error, $e")
                }
            }
        }
    }
}
