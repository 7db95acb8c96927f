package com.netease.ncg.hex;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

/**
 * Edit controller of a key layout: what the layout asks of it while keys are edited (select a key,
 * the edit mode changed, a key moved), passed on to the menu callbacks it implements.
 */
public abstract class EditMenuController implements KeyMappingMenu.KeyMappingMenuCallback {

    /** A key view is selected (null clears the selection). */
    public void select(@Nullable View view) {
        onViewSelected(view);
    }

    public void setSelectedItem(@Nullable View view) {
        select(view);
    }

    /** A key was dragged: the edit counts as a change. */
    public void setMenuEnabled(boolean enabled) {
        if (enabled) {
            markModified();
        }
    }

    /** The edit menu goes over the layout's parent (or the layout itself) while editing. */
    public void onEditModeChanged(KeyMappingLayout layout, boolean edit) {
        attachMenu(layout.getParent() instanceof FrameLayout ? (FrameLayout) layout.getParent() : layout, edit);
    }

    /** True when the controller takes over the switch of the edit mode. */
    public boolean interceptEditMode(boolean edit) {
        return enterEditMode(edit);
    }
}
