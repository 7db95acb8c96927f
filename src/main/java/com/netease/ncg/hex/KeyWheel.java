/*
 * Contract for an on-screen key wheel used while editing key mappings. It covers visible, enabled
 * and created flags, position, the root View, and a collection of EditableKeyView parts that can
 * be added, removed, selected and moved.
 */
package com.netease.ncg.hex;

import android.view.View;

import androidx.annotation.NonNull;

import java.util.Collection;

public interface KeyWheel extends KeyMappingEditor {

    boolean isVisible();

    boolean isEnabled();

    void setPosition(float x, float y);

    @NonNull
    Collection<EditableKeyView> getKeyWheelPartAbles();

    boolean isCreated();

    void setCreated(boolean created);

    void addPart(EditableKeyView part);

    @NonNull
    View getView();

    void selectPart(EditableKeyView part);

    void setPartSelected(EditableKeyView part, boolean selected);

    void moveTo(EditableKeyView part, int x, int y);

    void removePart(EditableKeyView part);

}
