package com.netease.ncg.hex;

import java.util.ArrayList;

/**
 * The default keys of a reset go into the editor's layout, which stays in edit mode.
 */
public final class ResetKeyMappingCallback implements KeyMappingController.KeyMappingItemsCallback {
    public final KeyboardEditPresenter owner;

    public ResetKeyMappingCallback(KeyboardEditPresenter owner) {
        this.owner = owner;
    }

    @Override
    public void onItems(ArrayList list) {
        owner.host.refreshItems(list, true);
    }
}
