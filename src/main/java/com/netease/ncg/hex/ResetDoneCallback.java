package com.netease.ncg.hex;

import java.util.ArrayList;

/**
 * The default keys after a reset go into the panel's layout, which stays in edit mode.
 */
public final class ResetDoneCallback implements KeyMappingController.KeyMappingItemsCallback {
    public final KeyMappingPanel panel;

    public ResetDoneCallback(KeyMappingPanel panel) {
        this.panel = panel;
    }

    @Override
    public void onItems(ArrayList list) {
        panel.keyMappingContext.refreshItems(list, true);
    }
}
