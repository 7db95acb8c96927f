// Stand-in for the super-resolution library's SRManager (not served by any registry). There is no
// super-resolution engine here: prepare only records the view that gives the output surface, and
// decoded frames keep going straight to that surface.
package com.netease.cg.hevc;

import android.content.Context;
import android.view.Surface;

public final class SRManager {
    private static final SRManager INSTANCE = new SRManager();

    private boolean enabled;
    private Context context;
    private ISurfaceProvider provider;

    /** A view that gives the surface the picture is drawn to. */
    public interface ISurfaceProvider {
        Surface getSurface();
    }

    /** Told when the output surface changes. */
    public interface OnSurfaceTextureAvailable {
        void onTextureChange(Surface surface);
    }

    private SRManager() {
    }

    public static SRManager getInst() {
        return INSTANCE;
    }

    public synchronized void setEnable(boolean enable) {
        this.enabled = enable;
    }

    public synchronized void prepare(Context context, ISurfaceProvider provider) {
        this.context = context;
        this.provider = provider;
        Util.logD("prepare: enabled=" + enabled + ", no super-resolution engine, frames go to the view's surface");
    }

    public synchronized void destroy() {
        this.context = null;
        this.provider = null;
        Util.logD("destroy");
    }
}
