package com.netease.ncg.hex;

import java.util.ArrayList;

/**
 * The stored keys, loaded again to drop the edits, go into the panel's layout out of edit mode.
 */
public final class DiscardChangesCallback implements KeyMappingController.KeyMappingItemsCallback {
    public final KeyMappingPanel panel;

    public DiscardChangesCallback(KeyMappingPanel panel) {
        this.panel = panel;
    }

    @Override
    public void onItems(ArrayList list) {
        panel.keyMappingContext.refreshItems(list, false);
    }
}
