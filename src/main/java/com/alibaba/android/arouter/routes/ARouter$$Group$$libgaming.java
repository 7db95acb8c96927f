package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.netease.android.cloudgame.web.WebViewFullScreenActivity;

import java.util.Map;

/**
 * The routes of group "libgaming", written by hand in the form ARouter's annotation processor
 * generates from the @Route annotations (no processor runs in this build).
 */
public class ARouter$$Group$$libgaming implements IRouteGroup {
    @Override
    public void loadInto(Map<String, RouteMeta> atlas) {
        atlas.put("/libgaming/WebViewFullScreenActivity", RouteMeta.build(RouteType.ACTIVITY,
                WebViewFullScreenActivity.class, "/libgaming/webviewfullscreenactivity", "libgaming",
                null, -1, -2147483648));
    }
}
