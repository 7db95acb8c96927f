/*
 * Stores string payloads as encrypted files in a directory and reads them back later. Each
 * instance carries a sequence string that is also its file name. save serializes the whole
 * instance into a SealedObject and writes it through an AES cipher stream, and loadFromFile
 * reverses that chain using a matching cipher from createCipher. The companion scans a directory,
 * skips files younger than five seconds, loads the rest and hands each one to a callback.
 */
package com.netease.android.cloudgame.enhance.analysis

import android.text.TextUtils
import androidx.annotation.WorkerThread
import com.netease.android.cloudgame.utils.safeClose as safeCloseInputStream
import com.netease.android.cloudgame.utils.safeClose as safeCloseOutputStream
import com.netease.ncg.hex.NcgLogger
import java.io.BufferedInputStream
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import java.io.Serializable
import java.util.Locale
import java.util.Random
import javax.crypto.Cipher
import javax.crypto.CipherInputStream
import javax.crypto.CipherOutputStream
import javax.crypto.SealedObject
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

/**
 * 文件缓存功能、包含数据和文件名（时间戳+随机数）
 */
class FileCache : Serializable {
    /**
     * A millisecond clock value followed by a random number padded to six digits, so a draw of 42
     * appends 000042. The first 13 characters are what listValidCaches parses as the file's age.
     */
    var mSeq: String = String.format(
        Locale.US, "%s%06d", System.currentTimeMillis(), Random().nextInt(999999)
    )
    /**
     * The payload. A loaded cache whose data is null or empty is rejected by loadFromFile.
     */
    var mData: String? = null

    companion object {
        /**
         * Returns caches that are more than 5000 ms old by their name prefix and that decrypt and
         * validate. A missing path, a non-directory or a null listing gives an empty list.
         */
        @WorkerThread
        fun listValidCaches(path: String): List<FileCache> {
            val list = mutableListOf<FileCache>()
            val dir = File(path)
            if (dir.exists() && dir.isDirectory) {
                dir.listFiles()?.forEach { file ->
                    val name = file.name
                    // Names shorter than 13 characters are skipped but left on disk.
                    val validTime = if (TextUtils.isEmpty(name) || name.length < 13) {
                        false
                    } else {
                        try {
                            val dataTime = name.substring(0, 13).toLong()
                            // A file stamped at T is skipped when checked at T+3000 ms and loaded
                            // at T+6000 ms.
                            System.currentTimeMillis() - dataTime > 5000
                        } catch (e: NumberFormatException) {
                            // A 13-character prefix that is not a number gets the file deleted,
                            // unlike short names.
                            file.delete()
                            false
                        }
                    }
                    if (validTime) {
                        val cache = FileCache()
                        if (cache.loadFromFile(file.absolutePath)) {
                            list.add(cache)
                        }
                    }
                }
            }
            return list
        }

        /**
         * Calls the callback once per valid cache and passes the directory path, not the cache's
         * own file. Nothing is called when no cache is found.
         */
        @WorkerThread
        fun forEachCache(filePath: String, callback: FileLoadCallback) {
            val caches = listValidCaches(filePath)
            if (caches.isEmpty()) return
            caches.forEach { cache -> callback.onFileLoaded(cache, filePath) }
        }

        /**
         * Fixes the serialization version, so saved files stay readable while this value is
         * unchanged.
         */
        const val serialVersionUID: Long = -6618479841127325712L
    }

    /**
     * Sets the payload and returns the same instance, allowing
     * FileCache().fromData(text).save(dir).
     */
    fun fromData(data: String): FileCache {
        this.mData = data
        return this
    }

    /**
     * Removes this instance's file in the given directory. Returns false when the file is absent,
     * is not a regular file, or File.delete fails.
     */
    fun delete(path: String): Boolean {
        val f = File(path + File.separator + mSeq)
        if (f.exists() && f.isFile) {
            return f.delete()
        }
        return false
    }

    @Suppress("UnsafeCryptographicApi")
    fun save(path: String) {
        val mPutFile = File(path)
        // If the directory cannot be created, the call returns without writing or logging.
        if (!mPutFile.exists() && !mPutFile.mkdirs()) {
            return
        }
        val mCachedFile = File(path + File.separator + mSeq)
        // An existing file with this sequence name is replaced.
        if (mCachedFile.isFile) {
            mCachedFile.delete()
        }
        var fos: FileOutputStream? = null
        var bos: BufferedOutputStream? = null
        var cout: CipherOutputStream? = null
        var out: ObjectOutputStream? = null
        try {
            fos = FileOutputStream(mCachedFile)
            bos = BufferedOutputStream(fos)
            val cipher = createCipher(true)
            // The instance is encrypted once inside the SealedObject, and the serialized
            // SealedObject is encrypted again by the stream with the same cipher settings.
            // loadFromFile undoes both layers in reverse.
            val sealedObject = SealedObject(this, cipher)
            cout = CipherOutputStream(bos, cipher)
            out = ObjectOutputStream(cout)
            out.writeObject(sealedObject)
        } catch (e: IOException) {
            NcgLogger.printThrowableStack(e)
            // Only an I/O failure removes the written file; other exceptions are only logged.
            if (mCachedFile.exists()) mCachedFile.delete()
        } catch (e: Exception) {
            NcgLogger.printThrowableStack(e)
        } finally {
            cout?.safeCloseOutputStream()
            out?.safeCloseOutputStream()
            fos?.safeCloseOutputStream()
            bos?.safeCloseOutputStream()
        }
    }

    /**
     * Builds an AES/CBC/PKCS5Padding cipher from a fixed key and IV, so encrypting and decrypting
     * ciphers match and a file from save can be read by loadFromFile. Returns null if the setup
     * throws.
     */
    @Suppress("UnsafeCryptographicApi")
    fun createCipher(encrypt: Boolean): Cipher? {
        // 128 bit key
        val pwd = "CACHE_AES_KEY_16"
        val sks = SecretKeySpec(pwd.toByteArray(), "AES/CBC/PKCS5Padding")

        // 128 bit IV
        val iv = "1a8b3292l1w08fe2"
        val ivps = IvParameterSpec(iv.toByteArray())
        try {
            val cipher: Cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")
            cipher.init(if (encrypt) Cipher.ENCRYPT_MODE else Cipher.DECRYPT_MODE, sks, ivps)
            return cipher
        } catch (e: Exception) {
            NcgLogger.printThrowableStack(e)
        }
        return null
    }

    /**
     * Decrypts and deserializes the file at path, and copies its fields into this instance only
     * when validation passes. Any failure returns false and leaves this instance unchanged.
     */
    private fun loadFromFile(path: String): Boolean {
        val mCachedFile = File(path)
        if (!mCachedFile.exists() || !mCachedFile.isFile) return false
        var fis: FileInputStream? = null
        var bis: BufferedInputStream? = null
        var cin: CipherInputStream? = null
        var `in`: ObjectInputStream? = null
        try {
            fis = FileInputStream(mCachedFile)
            bis = BufferedInputStream(fis)
            val cipher = createCipher(false)
            cin = CipherInputStream(bis, cipher)
            `in` = ObjectInputStream(cin)

            val message = `in`.readObject() as SealedObject
            val cache = message.getObject(cipher) as FileCache
            // 文件校验和数据校验
            return if (!mCachedFile.name.equals(cache.mSeq, ignoreCase = true) ||
                cache.mData.isNullOrEmpty()
            ) {
                // Rejected when the file name differs from the stored sequence, ignoring case, or
                // when the payload is empty. The file stays on disk.
                false
            } else {
                this.mSeq = cache.mSeq
                this.mData = cache.mData
                true
            }
        } catch (e: IOException) {
            NcgLogger.printThrowableStack(e)
        } catch (e: ClassNotFoundException) {
            // A class that cannot be resolved deletes the file, while I/O and other errors keep
            // it, so later scans try it again.
            mCachedFile.delete()
            NcgLogger.printThrowableStack(e)
        } catch (e: Exception) {
            NcgLogger.printThrowableStack(e)
        } finally {
            fis?.safeCloseInputStream()
            bis?.safeCloseInputStream()
            `in`?.safeCloseInputStream()
            cin?.safeCloseInputStream()
        }
        return false
    }

    /**
     * Receives each cache found by forEachCache together with the scanned directory path.
     */
    interface FileLoadCallback {
        @WorkerThread
        fun onFileLoaded(cache: FileCache, filePath: String)
    }

    interface CacheListCallback {
        @WorkerThread
        fun onListLoaded(caches: List<FileCache>)
    }
}
