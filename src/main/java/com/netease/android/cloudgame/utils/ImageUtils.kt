/*
 * Shrinks an image file by a power-of-two sample size, turns it upright from its EXIF orientation,
 * and re-encodes it into an image_cache folder under the app's external cache directory. A
 * bounds-only decode first fixes the sample size and the format. Only JPEG, PNG and BMP inputs are
 * then fully decoded, rotated and written: PNG stays PNG and the others become JPEG. The callback
 * is posted to the main handler with the new file on success, or with the source file for other
 * types or when encoding throws.
 */
package com.netease.android.cloudgame.utils

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.media.ExifInterface
import com.netease.android.cloudgame.application.CGApp
import com.netease.ncg.hex.Logger2
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

object ImageUtils {

    /**
     * 缩小压缩图片
     *
     * @param source 图片地址
     * @param longerLimit 所需长边最大像素值（由于原理是按照2的倍数来缩小采样率，所以并不能完全控制长边小于longerLimit）
     * @param quality 所需图片质量(0-100)
     * @param done 回调压缩文件地址或原文件，不会压缩的文件类型会回调原文件地址
     */
    fun autoCompress(
        source: String,
        longerLimit: Int,
        done: (File) -> Unit,
        quality: Int
    ) {
        val options = BitmapFactory.Options()
        options.inJustDecodeBounds = true
        // Reads only the size and MIME type, with no pixel memory; if decoding fails the sizes
        // stay non-positive, so no downsampling happens.
        BitmapFactory.decodeFile(source, options)
        var width = options.outWidth
        var height = options.outHeight
        // outMimeType 形如 image/jpeg，只取其中的子类型
        val mimeType = options.outMimeType?.substringAfterLast('/')
        // Halves both sides until the longer one fits, e.g. 4000x3000 with limit 1080 becomes
        // 2000x1500 and then 1000x750, giving a sample size of 4.
        var sampleSize = 1
        while (width > longerLimit || height > longerLimit) {
            width /= 2
            height /= 2
            sampleSize *= 2
        }

        val sourceFile = File(source)

        // 计算需要旋转的角度
        var rotateAngle = 0F
        // EXIF errors are only logged, leaving the angle at 0 so compression still goes ahead.
        if (source.isNotEmpty()) {
            try {
                val exifInterface = ExifInterface(source)
                val orientation: Int = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL)
                when(orientation){
                    ExifInterface.ORIENTATION_ROTATE_90 -> rotateAngle = 90F
                    ExifInterface.ORIENTATION_ROTATE_180 -> rotateAngle = 180F
                    ExifInterface.ORIENTATION_ROTATE_270 -> rotateAngle = 270F
                }
            } catch (e: Exception) { Logger2.printErrorStack("ImageUtils", e) }
        }

        val supportType = (mimeType?.equals("jpg", true) ?: false)
                || (mimeType?.equals("jpeg", true) ?: false)
                || (mimeType?.equals("png", true) ?: false)
                || (mimeType?.equals("bmp", true) ?: false)
        if (supportType) {
            options.inJustDecodeBounds = false
            options.inSampleSize = sampleSize
            val pngType = (mimeType?.equals("png", true)) ?: false
            val folder = File(CGApp.getApplication().externalCacheDir, "image_cache")
            // A plain file with the folder's name would stop mkdirs, so it is removed first.
            if (folder.exists() && folder.isFile){
                folder.delete()
            }
            if (!folder.exists()){
                folder.mkdirs()
            }
            var fileName = sourceFile.name
            // Cuts at the first dot, so "a.b.jpeg" becomes "a" and then "a.jpg"; sources sharing
            // that stem overwrite each other's output.
            val lastIndex = fileName.indexOf(".", 0, false)
            if (lastIndex != -1){
                fileName = fileName.substring(0, lastIndex)
            }
            fileName += "." + if (pngType) "png" else "jpg"
            val targetFile = File(folder, fileName)
            // 如果有旧的压缩文件就删除
            if(targetFile.exists()) {
                targetFile.delete()
            }
            var bos: BufferedOutputStream? = null
            try {
                bos = BufferedOutputStream(FileOutputStream(targetFile))
                // Decodes with the sample size from the loop; a null result throws on use and ends
                // in the fallback below.
                var original = BitmapFactory.decodeFile(source, options)
                if (rotateAngle != 0F) {
                    val matrix = Matrix()
                    matrix.postRotate(rotateAngle)
                    val orientationFixedBitmap = Bitmap.createBitmap(original, 0, 0,
                        original.width, original.height, matrix, true)
                    // createBitmap can return the same instance, which must not be recycled while
                    // it is still in use.
                    if (orientationFixedBitmap != original) {
                        original.recycle()
                    }
                    original = orientationFixedBitmap
                }
                original.compress(
                    if (pngType) Bitmap.CompressFormat.PNG else Bitmap.CompressFormat.JPEG, quality, bos)
                original.recycle()
                bos.flush()
                bos.close()
                // Posting keeps the callback on the main thread whatever thread called this
                // method.
                CGApp.getMainHandler().post {
                    done(targetFile)
                }
                // Returning here skips the fallback, so the callback runs exactly once on success.
                return
            } catch (e: Exception) {
                e.printStackTrace()
            } finally {
                if (bos != null) {
                    try {
                        bos.close()
                    } catch (e1: IOException) {
                        e1.printStackTrace()
                    }
                }
            }
            // Reached only after an exception, when the partial target file is left as it is and
            // the caller gets the original file.
            CGApp.getMainHandler().post {
                done(sourceFile)
            }
        } else {
            CGApp.getMainHandler().post {
                done(sourceFile)
            }
        }
    }
}
