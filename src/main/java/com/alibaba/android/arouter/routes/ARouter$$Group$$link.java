package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.netease.android.cloudgame.plugin.link.WebViewActivity;

import java.util.Map;

/**
 * The routes of group "link", written by hand in the form ARouter's annotation processor
 * generates from the @Route annotations (no processor runs in this build).
 */
public class ARouter$$Group$$link implements IRouteGroup {
    @Override
    public void loadInto(Map<String, RouteMeta> atlas) {
        atlas.put("/link/LandscapeWebViewActivity", RouteMeta.build(RouteType.ACTIVITY,
                WebViewActivity.class, "/link/landscapewebviewactivity", "link",
                null, -1, -2147483648));
    }
}
