/*
 * Uploads local files by POSTing their raw bytes to a per-project endpoint on a shared thread
 * pool, and reports progress, the returned file URL, or a failure to listeners. listenersByPath is
 * the shared state: a path's entry exists from the moment its upload is submitted until the pool's
 * finish callback removes it. During that time, repeated upload calls for the same path add
 * listeners instead of starting a second transfer. Every access to the map holds the map's lock,
 * including listener notification from the worker thread.
 */
package com.netease.ncg.hex

import android.text.TextUtils
import java.io.BufferedReader
import java.io.File
import java.io.FileInputStream
import java.io.InputStreamReader
import java.io.OutputStream
import java.net.HttpURLConnection
import java.net.URL
import java.util.HashSet
import org.json.JSONObject

/**
 * 文件上传
 */
class FileUploader(val projectId: String, isBlue: Boolean) {

    val tag = "FilePicker"

    /**
     * The base comes from the ncg.blueFilesUrl or ncg.filesUrl system property and falls back to
     * the configured API URL; for project p1 and base B the result is B/p1/file/new/.
     */
    val uploadUrl = "${System.getProperty(if (isBlue) "ncg.blueFilesUrl" else "ncg.filesUrl", RuntimeEnv.config.apiUrl)}/$projectId/file/new/"

    val listenersByPath: HashMap<String, HashSet<UploadListener>> = HashMap()

    interface UploadListener {
        fun onProgress(path: String, progress: Int)
        fun onUploaded(path: String, fileUrl: String)
        fun onFailure(path: String, code: Int, message: String?)
    }

    private fun notifyListeners(filePath: String, action: (UploadListener) -> Unit) {
        synchronized(listenersByPath) {
            listenersByPath[filePath]?.forEach(action)
        }
    }

    fun upload(filePath: String, token: String, listener: UploadListener) {
        // An empty path is ignored, and the listener is never called for it.
        if (TextUtils.isEmpty(filePath)) {
            return
        }

        synchronized(listenersByPath) {
            if (listenersByPath.containsKey(filePath)) {
                Logger2.info(tag, "filePath $filePath is already in uploading...")
            } else {
                // An empty set is stored before the task is submitted, which marks the path as
                // busy so a concurrent call takes the other branch.
                listenersByPath[filePath] = hashSetOf()

                ThreadPools.shared.executeNamed("${tag}_${projectId}_upload", Runnable {
                    val file = File(filePath)
                    val total = file.length()
                    var fis: FileInputStream? = null
                    Logger2.info(tag, "project $projectId, upload file $filePath ($total)")
                    var os: OutputStream? = null
                    var brReader: BufferedReader? = null
                    try {
                        fis = FileInputStream(filePath)
                        val url = URL(uploadUrl)
                        val conn = url.openConnection() as HttpURLConnection
                        conn.useCaches = false
                        conn.doOutput = true
                        conn.doInput = true
                        conn.requestMethod = "POST"
                        conn.setRequestProperty("User-Agent", "com.netease.ps.filepicker/1.0.0")
                        conn.setRequestProperty("Accept", "*/*")
                        conn.setRequestProperty("Authorization", token)
                        conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded")
                        os = conn.outputStream
                        val buf = ByteArray(1024 * 4)
                        var len: Int
                        var count = 0L
                        while (true) {
                            len = fis.read(buf)
                            if (len > 0) {
                                os.write(buf, 0, len)
                                count += len
                                // Percent of bytes sent, truncated: 4096 of 10000 bytes gives 40.
                                // An empty file never reaches here because its first read returns
                                // -1, so total is never a zero divisor.
                                val progress = (count * 100f / total).toInt()
                                notifyListeners(filePath) {
                                    it.onProgress(filePath, progress)
                                }
                            }
                            if (len == -1) {
                                break
                            }
                        }
                        // The body is the file bytes followed by a CRLF; reading responseCode
                        // afterwards sends the request and waits for the reply.
                        os.write("\r\n".toByteArray())
                        os.flush()
                        val retCode = conn.responseCode
                        val errMsg = conn.responseMessage
                        Logger2.info(tag, "retCode $retCode, errMsg $errMsg")
                        // A non-200 reply is read from the error stream so its body can be passed
                        // to onFailure as message[body].
                        val `is` = if (retCode == HttpURLConnection.HTTP_OK) conn.inputStream else conn.errorStream
                        val reader = BufferedReader(InputStreamReader(`is`))
                        brReader = reader
                        val readLine = IoUtils.readAll(reader)
                        if (retCode == HttpURLConnection.HTTP_OK) {
                            Logger2.info(tag, "result json:$readLine")
                            // A 200 reply must be a JSON object with a string url field; otherwise
                            // the JSON exception lands in the catch below as failure -1.
                            val json = JSONObject(readLine)
                            val fileUrl = json.getString("url")
                            notifyListeners(filePath) {
                                it.onUploaded(filePath, fileUrl)
                            }
                        } else {
                            Logger2.info(tag, "errorInfo:$readLine")
                            notifyListeners(filePath) {
                                it.onFailure(filePath, retCode, "$errMsg[$readLine]")
                            }
                        }
                    } catch (e: Exception) {
                        Logger2.printErrorStack(tag, e)
                        // Any exception, such as a missing file or a network error, reaches
                        // listeners as code -1 with the exception message.
                        notifyListeners(filePath) {
                            it.onFailure(filePath, -1, e.message)
                        }
                    } finally {
                        // failures while closing are ignored
                        try {
                            fis?.close()
                            os?.close()
                            brReader?.close()
                        } catch (e: Exception) {
                        }
                    }
                }, object : ThreadPools.Callback2<Any> {
                    override fun onResult(result: Any?) {
                        Logger2.info(tag, "finish callback, $filePath")
                        // Removing the entry lets a later call for the same path start a new
                        // upload.
                        synchronized(listenersByPath) {
                            listenersByPath.remove(filePath)
                        }
                    }
                })
            }
            // This runs on both branches under the same lock that notifyListeners takes, so the
            // worker cannot report anything before this listener is in the set.
            listenersByPath[filePath]?.add(listener)
        }
    }

}
