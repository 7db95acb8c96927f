package com.netease.ncg.hex;

/**
 * Keeps track of the key views that take the touches of a whole half of the screen.
 */
public interface HalfScreenHost {
    void updateItem(MappingViewDelegate view);

    void setSelected(MappingViewDelegate item, boolean selected);
}
