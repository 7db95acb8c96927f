/*
 * Receives the key-mapping item list and hands it to the presenter's layout through refreshItems,
 * passing true as the second argument.
 */
package com.netease.ncg.hex;

import java.util.ArrayList;

public final class ListUpdateListener implements KeyMappingController.KeyMappingItemsCallback 
{
    @Override
    final public void onItems(ArrayList list) 
    {
        this.presenter.layout.refreshItems(list, true);
    }

    public final KeyMappingBinder presenter;
    public ListUpdateListener(KeyMappingBinder presenter) 
    {
        this.presenter = presenter;
    }
}
