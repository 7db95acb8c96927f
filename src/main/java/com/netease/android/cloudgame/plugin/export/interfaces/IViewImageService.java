package com.netease.android.cloudgame.plugin.export.interfaces;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.netease.android.cloudgame.plugin.export.data.ImageBucket;
import com.netease.android.cloudgame.plugin.export.data.ImageInfo;
import com.netease.ncg.hex.BasePlugin;

import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumSet;
import java.util.List;
import java.util.Set;

/**
 * The "image" plugin's service: picks images from the device's gallery and shows them.
 */
public interface IViewImageService extends BasePlugin.PluginService {

    /** The image types listed when the caller names none. */
    Set<ImageMimeType> DEFAULT_TYPE = Collections.unmodifiableSet(EnumSet.of(ImageMimeType.JPEG, ImageMimeType.PNG));

    /** An image type and its MIME type; ALL is a LIKE pattern over every image type. */
    enum ImageMimeType {
        ALL("image/%"),
        JPEG("image/jpeg"),
        PNG("image/png");

        public final String mime;

        ImageMimeType(String mime) {
            this.mime = mime;
        }
    }

    /** Opens the gallery to pick images; the result comes back to activity under requestCode. */
    void openGallery(Activity activity, Intent intent, int requestCode);

    List<ImageBucket> getImageBuckets(Context context, Set<ImageMimeType> mimeType);

    List<ImageInfo> getImages(Context context, String bucketId, Set<ImageMimeType> mimeType);

    void openImageViewer(Activity activity, ArrayList<ImageInfo> list, int index);

    void release();

    @Override
    default void onRegister() {
    }
}
