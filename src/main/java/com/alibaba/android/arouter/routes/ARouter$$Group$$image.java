package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.netease.android.cloudgame.plugin.image.gallery.ImageGalleryActivity;
import com.netease.android.cloudgame.plugin.image.viewer.ImagePreviewActivity;

import java.util.Map;

/**
 * The routes of group "image", written by hand in the form ARouter's annotation processor
 * generates from the @Route annotations (no processor runs in this build).
 */
public class ARouter$$Group$$image implements IRouteGroup {
    @Override
    public void loadInto(Map<String, RouteMeta> atlas) {
        atlas.put("/image/ImageGalleryActivity", RouteMeta.build(RouteType.ACTIVITY,
                ImageGalleryActivity.class, "/image/imagegalleryactivity", "image",
                null, -1, -2147483648));
        atlas.put("/image/ImageViewerActivity", RouteMeta.build(RouteType.ACTIVITY,
                ImagePreviewActivity.class, "/image/imagevieweractivity", "image",
                null, -1, -2147483648));
    }
}
