/*
 * Wraps the device media store and the router to list image folders and images, and to open the
 * gallery or a full-screen viewer. openGallery asks for storage read permission through
 * PermissionManager. StoragePermissionCallback shows the rationale dialog and reports the user's
 * choice to the dispatcher, and GalleryLaunchCallback then opens the gallery for a result or shows
 * a toast. getImageBuckets and getImages build a SQL selection from the requested mime types,
 * query external images and turn each cursor row into data objects, closing the cursor in every
 * case.
 */
package com.netease.ncg.hex

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.database.Cursor
import android.provider.MediaStore
import android.text.TextUtils
import android.view.View
import com.alibaba.android.arouter.launcher.ARouter
import com.netease.android.cloudgame.plugin.export.data.ImageBucket
import com.netease.android.cloudgame.plugin.export.data.ImageInfo
import com.netease.android.cloudgame.plugin.export.interfaces.IViewImageService
import com.netease.android.cloudgame.plugin.image.R
import java.util.ArrayList
import java.util.HashMap
import java.util.LinkedList

class ViewImageService : IViewImageService {

    private val TAG = "ViewImageService"

    /**
     * The permission request is asynchronous; the gallery opens later, from GalleryLaunchCallback,
     * with the caller's request code.
     */
    override fun openGallery(activity: Activity, intent: Intent?, requestCode: Int) {
        PermissionManager.getService(PermissionProvider::class.java)
                .createDialog(
                        "android.permission.READ_EXTERNAL_STORAGE",
                        StoragePermissionCallback(activity),
                        GalleryLaunchCallback(
                                intent,
                                activity,
                                requestCode
                        ),
                        activity
                )
    }

    /**
     * Returns one bucket per distinct bucket id, raising that bucket's count once per matching
     * row, so rows with ids a, a, b raise a's count twice and b's once. Result order follows the
     * HashMap and is unspecified.
     */
    override fun getImageBuckets(context: Context, mimeType: Set<IViewImageService.ImageMimeType>): List<ImageBucket> {
        val retMap = HashMap<String, ImageBucket>()
        var cursor: Cursor? = null
        try {
            val projection = arrayOf(MediaStore.Images.Media.BUCKET_ID, MediaStore.Images.Media.BUCKET_DISPLAY_NAME)
            var selection = StringBuilder()
            var selectionArgs = ArrayList<String>()
            // ALL takes precedence over any other types in the set and is matched with LIKE
            // against its pattern.
            if (mimeType.contains(IViewImageService.ImageMimeType.ALL)) {
                selection.append(MediaStore.Images.Media.MIME_TYPE).append(" LIKE ?")
                selectionArgs.add(IViewImageService.ImageMimeType.ALL.mime)
            } else if (mimeType.isNotEmpty()) {
                for (it in mimeType) {
                    selection.append(MediaStore.Images.Media.MIME_TYPE).append("=? OR ")
                    selectionArgs.add(it.mime)
                }
                // Closes the trailing OR with an always-false term, so for two types the clause
                // reads MIME_TYPE=? OR MIME_TYPE=? OR 1 = 0 with two arguments. An empty set
                // builds no clause at all.
                selection.append(" 1 = 0 ")
            }

            cursor = context.contentResolver?.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, selection.toString(), selectionArgs.toTypedArray(), null)

            while (cursor != null && cursor.moveToNext()) {
                val id = cursor.getString(0)
                if (!retMap.containsKey(id)) {
                    // The display name is taken from the first row seen for that id.
                    retMap[id] = ImageBucket(id, cursor.getString(1))
                }
                retMap[id]!!.count++
            }
        } catch (e: Exception) {
            Logger2.printErrorStack(TAG, e)
        } finally {
            cursor?.close()
        }

        return retMap.values.toList()
    }

    /**
     * Images come newest first by modification date. The mime filter and the bucket filter combine
     * with AND, and either may be absent.
     */
    override fun getImages(context: Context, bucketId: String?, mimeType: Set<IViewImageService.ImageMimeType>): List<ImageInfo> {
        val list = LinkedList<ImageInfo>()
        var cursor: Cursor? = null
        try {
            val IMAGE_PROJECTION = arrayOf(
                    MediaStore.Images.Media.DATA,
                    MediaStore.Images.Media.DATA)
            val selection = StringBuilder()
            val selectionArgs = ArrayList<String>()
            if (mimeType.contains(IViewImageService.ImageMimeType.ALL)) {
                selection.append(MediaStore.Images.Media.MIME_TYPE).append(" LIKE ?")
                selectionArgs.add(IViewImageService.ImageMimeType.ALL.mime)
            } else if (mimeType.isNotEmpty()) {
                // Parentheses keep the OR chain together so a following bucket filter applies to
                // every type, e.g. (MIME_TYPE=? OR 1 = 0) AND (BUCKET_ID=?) for one type.
                selection.append("(")
                for (it in mimeType) {
                    selection.append(MediaStore.Images.Media.MIME_TYPE).append("=? OR ")
                    selectionArgs.add(it.mime)
                }
                selection.append(" 1 = 0) ")
            }
            if (!TextUtils.isEmpty(bucketId)) {
                // Only join with AND when a mime type filter precedes the bucket filter
                if (selection.isNotEmpty()) {
                    selection.append(" AND ")
                }
                selection.append("(").append(MediaStore.Images.Media.BUCKET_ID).append("=?)")
                // The bucket id goes last in the arguments, matching the position of its
                // placeholder in the selection.
                selectionArgs.add(bucketId!!)
            }

            cursor = context.contentResolver?.query(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    IMAGE_PROJECTION,
                    selection.toString(),
                    selectionArgs.toTypedArray(),
                    MediaStore.Images.ImageColumns.DATE_MODIFIED + " DESC"
            )

            while (cursor != null && cursor.moveToNext()) {
                val path = cursor.getString(0)
                // Rows without a file path are skipped rather than added.
                if (TextUtils.isEmpty(path)) {
                    continue
                }
                ImageInfo().let {
                    it.path = path
                    it.thumbPath = cursor.getString(1)
                    list.add(it)
                }
            }
        } catch (e: Exception) {
            Logger2.printErrorStack(TAG, e)
        } finally {
            cursor?.close()
        }

        return list
    }

    override fun release() {}

    /**
     * Passes the list and the start index as extras to the viewer route.
     */
    override fun openImageViewer(activity: Activity, list: ArrayList<ImageInfo>, index: Int) {
        ARouter.getInstance()
                .build("/image/ImageViewerActivity")
                .withParcelableArrayList("IMAGE_LIST", list)
                .withInt("SHOW_INDEX", index)
                .navigation(activity)
    }

    private class StoragePermissionCallback(private val activity: Activity) : PermissionRequestListener {

        override fun onResult(callback: ActionDispatcher) {
            // Shows a cancelable rationale dialog whose two buttons both report back to the same
            // dispatcher.
            DialogFactory.instance
                    .createCancelableDialog(activity,
                            R.string.common_permission_read_storage_title,
                            R.string.common_permission_read_storage_request_tip,
                            PermissionDialogClickListener(PermissionDialogClickListener.CONFIRM, callback),
                            PermissionDialogClickListener(PermissionDialogClickListener.CANCEL, callback))
                    .show()
        }

        private class PermissionDialogClickListener(private val mode: Int,
                                                    private val callback: ActionDispatcher) : View.OnClickListener {

            companion object {
                const val CANCEL = 1
                const val CONFIRM = 0
            }

            override fun onClick(view: View) {
                // Any mode other than CONFIRM is treated as a cancel.
                if (mode != CONFIRM) {
                    ActivityUtils.showErrorToastRes(R.string.common_read_image_no_permission)
                    callback.onError(null)
                } else {
                    callback.onSuccess(true)
                }
            }
        }
    }

    private class GalleryLaunchCallback(private val intent: Intent?, private val activity: Activity, private val requestCode: Int) : PermissionCallback {

        override fun onUpdate(requester: ActivityHook) {
            // When the requester is visible, the gallery route opens with the original intent's
            // extras and the request code; otherwise only a toast is shown.
            if (requester.isVisible) {
                ARouter.getInstance().build("/image/ImageGalleryActivity").with(intent?.extras).navigation(activity, requestCode)
            } else {
                ActivityUtils.showErrorToastRes(R.string.common_read_image_no_permission)
            }
        }

    }

}
