package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

/**
 * The route root of the link plug-in, in the form ARouter's annotation processor generates:
 * ARouter's init finds it in the package com.alibaba.android.arouter.routes and loads group
 * "link" on first use.
 */
public class ARouter$$Root$$link implements IRouteRoot {
    @Override
    public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
        routes.put("link", ARouter$$Group$$link.class);
    }
}
