/*
 * Click handler for the image preview's confirm button. It returns the activity's current item
 * under the PREVIEW_IMAGE_ITEM extra with RESULT_OK, then closes the preview.
 */
package com.netease.ncg.hex

import android.app.Activity
import android.content.Intent
import android.view.View
import com.netease.android.cloudgame.plugin.image.viewer.ImagePreviewActivity
import kotlin.jvm.internal.Ref

/**
 * 图片预览确认按钮监听
 */
class ImagePreviewConfirmListener(
        @JvmField val activity: ImagePreviewActivity,
        previewImageItemWrapper: Ref.ObjectRef<*>) : View.OnClickListener {
    override fun onClick(v: View?) {
        activity.setResult(
                Activity.RESULT_OK,
                Intent().apply {
                    putExtra("PREVIEW_IMAGE_ITEM", activity.currentItem)
                })
        // The result has to be set before finish() is called, or the calling screen will not
        // receive it.
        activity.finish()
    }
}
