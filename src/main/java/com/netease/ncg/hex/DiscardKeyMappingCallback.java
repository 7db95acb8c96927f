package com.netease.ncg.hex;

import java.util.ArrayList;

/**
 * The stored keys, loaded again to drop the edits, go into the editor's layout out of edit mode.
 */
public final class DiscardKeyMappingCallback implements KeyMappingController.KeyMappingItemsCallback {
    public final KeyboardEditPresenter owner;

    public DiscardKeyMappingCallback(KeyboardEditPresenter owner) {
        this.owner = owner;
    }

    @Override
    public void onItems(ArrayList list) {
        owner.host.refreshItems(list, false);
    }
}
