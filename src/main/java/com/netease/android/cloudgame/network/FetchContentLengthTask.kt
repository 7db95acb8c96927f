/*
 * Fetches a remote file's size with a GET that has 3-second timeouts. For statuses 200 to 399 it
 * stores the reported length in private SharedPreferences keyed by the URL, then posts the
 * optional callback to the UI thread. Exceptions are only logged, so failure shows only as the
 * callback never running.
 */
package com.netease.android.cloudgame.network

import android.content.Context
import android.os.Build
import com.netease.android.cloudgame.application.CGApp
import com.netease.ncg.hex.Logger2
import java.net.HttpURLConnection
import java.net.URL

class FetchContentLengthTask(private val url: String, private val onSuccess: (() -> Unit)?) :
    Runnable {
    override fun run() {
        // 请求url获取文件大小并缓存，成功后在主线程回调
        var conn: HttpURLConnection? = null

        try {
            Logger2.info(TAG, url)
            val u = URL(url)
            conn = u.openConnection() as HttpURLConnection
            conn.requestMethod = "GET"
            conn.readTimeout = 3000
            conn.connectTimeout = 3000

            val code = conn.responseCode
            if (code in 200..399) {
                // The long getter exists only from API 24; older devices read the int value, which
                // cannot hold sizes above about 2 GB.
                val length: Long = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    conn.contentLengthLong
                } else {
                    conn.contentLength.toLong()
                }
                Logger2.infoObjects(TAG, url, length)
                CGApp.getApplication().getSharedPreferences(TAG, Context.MODE_PRIVATE).edit()
                    .putLong(url, length).apply()
                onSuccess?.also { cb ->
                    CGApp.runOnUiThreadAction {
                        cb.invoke()
                    }
                }
            }
        } catch (e: Exception) {
            Logger2.printErrorStack(TAG, e)
        } finally {
            try {
                conn?.disconnect()
            } catch (ignore: Exception) {
            }
        }
    }

    companion object {
        /**
         * Doubles as the SharedPreferences file name that PatchUtil reads cached sizes from.
         */
        const val TAG = "content_length_file"
    }
}
