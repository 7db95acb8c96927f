/*
 * Passes the items delivered by the key mapping controller to the presenter's host via
 * refreshItems with false.
 */
package com.netease.ncg.hex;

import java.util.ArrayList;

public final class ListRefreshCallback implements KeyMappingController.KeyMappingItemsCallback {
    @Override
    public final void onItems(ArrayList list) {
        this.owner.host.refreshItems(list, false);
    }

    public ListRefreshCallback(KeyboardEditPresenter keyboardEditPresenter) {
        this.owner = keyboardEditPresenter;
    }

    public final KeyboardEditPresenter owner;

}
