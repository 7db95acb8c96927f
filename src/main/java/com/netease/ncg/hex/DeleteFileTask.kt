/*
 * Sends one HTTP DELETE to url with token as the Authorization header, using 5-second connect and
 * read timeouts, and logs the result under the uploader's tag. Exceptions are logged, not
 * rethrown, and the connection is always disconnected.
 */
package com.netease.ncg.hex

import java.net.HttpURLConnection
import java.net.URL

class DeleteFileTask(
    val uploader: FileUploader,
    val url: String,
    val token: String
) : Runnable {
    override fun run() {
        var conn: HttpURLConnection? = null
        try {
            val srcUrl = URL(url)
            conn = srcUrl.openConnection() as HttpURLConnection
            conn.connectTimeout = 5 * 1000
            conn.readTimeout = 5 * 1000
            conn.requestMethod = "DELETE"
            conn.setRequestProperty("Authorization", token)
            Logger2.info(uploader.tag, "code = ${conn.responseCode} message = ${conn.responseMessage}")
        } catch (e: Exception) {
            Logger2.printErrorStack(uploader.tag, e)
        } finally {
            conn?.disconnect()
        }
    }
}
