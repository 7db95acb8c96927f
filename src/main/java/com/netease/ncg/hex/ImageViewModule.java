/*
 * A plugin whose start creates a ViewImageService, keeps it in a field and registers it under the
 * IViewImageService interface.
 */
package com.netease.ncg.hex;

import com.netease.android.cloudgame.plugin.export.interfaces.IViewImageService;

public final class ImageViewModule extends BasePlugin {
    public ViewImageService imageService;

    @Override
    public void start() {
        this.imageService = new ViewImageService();
        ViewImageService safeService = this.imageService;
        if (safeService == null) {
            Preconditions.throwUninitializedProperty();
            throw null;
        } else {
            this.registerService(IViewImageService.class, safeService);
        }
    }
}
