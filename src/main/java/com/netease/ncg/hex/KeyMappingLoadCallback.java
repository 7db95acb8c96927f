/*
 * Receives loaded key-mapping items and hands them to the owning presenter's layout through
 * refreshItems, with the flag set to true.
 */
package com.netease.ncg.hex;

import java.util.ArrayList;

public final class KeyMappingLoadCallback implements KeyMappingController.KeyMappingItemsCallback {
    public final KeyboardEditPresenter owner;

    @Override
    public final void onItems(ArrayList arrayList) {
        this.owner.host.refreshItems(arrayList, true);
    }

    public KeyMappingLoadCallback(KeyboardEditPresenter keyboardEditPresenter) {
        this.owner = keyboardEditPresenter;
    }
}
