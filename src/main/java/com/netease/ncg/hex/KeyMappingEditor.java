/*
 * A contract around a KeyMappingItem: reading it, setting a scale, checking whether an item is
 * editable, creating editors for items and toggling edit mode.
 */
package com.netease.ncg.hex;

import com.netease.android.cloudgame.gaming.net.KeyMappingItem;

public interface KeyMappingEditor {
    KeyMappingItem get();

    void setScale(int scale);

    boolean isItemEditable(KeyMappingItem item);

    KeyMappingEditor createItem(KeyMappingItem item, boolean editable, HalfScreenProvider halfProvider);

    void setEdit(boolean enable);
}
