/*
 * Supplies a gallery's image list from a Callable: call() asks the "image" plugin's image service
 * for imageId's images of the default type.
 */
package com.netease.ncg.hex

import com.netease.android.cloudgame.plugin.export.data.ImageInfo
import com.netease.android.cloudgame.plugin.export.interfaces.IViewImageService
import com.netease.android.cloudgame.plugin.image.gallery.ImageGalleryActivity
import java.util.concurrent.Callable

class ImageListCallable<V>(
    val activity: ImageGalleryActivity,
    val imageId: String
) : Callable<List<ImageInfo>?> {
    override fun call(): List<ImageInfo>? {
        // Throws if no plugin is registered as "image" or it is not an ImageViewModule.
        val plugin = ServiceLocator.getPlugin("image") as ImageViewModule
        return plugin.imageService?.getImages(
            activity,
            imageId,
            IViewImageService.DEFAULT_TYPE
        )
    }
}
