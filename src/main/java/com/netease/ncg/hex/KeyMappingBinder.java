package com.netease.ncg.hex;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.netease.android.cloudgame.gaming.R;
import com.netease.android.cloudgame.gaming.net.KeyMappingItem;

/**
 * Ties a key layout to its edit menu: shows and hides the menu with the edit mode, tracks whether
 * the keys were changed since they were loaded or saved, and carries out reset, save, quit and
 * delete for the edit controller.
 */
public final class KeyMappingBinder {
    @NonNull
    public final KeyMappingLayout layout;
    @Nullable
    public KeyMappingMenu menu;
    /** The keys were changed since they were loaded or saved. */
    public boolean modified = false;
    /** The edit controller the menu's buttons go to. */
    @Nullable
    public KeyMappingMenu.KeyMappingMenuCallback menuCallback;

    public KeyMappingBinder(@NonNull KeyMappingLayout layout) {
        this.layout = layout;
    }

    /**
     * Shows the menu over parent while editing (with the plans button when planMode is set) and
     * takes it away otherwise.
     */
    public void showMenu(@NonNull FrameLayout parent, boolean edit, @NonNull KeyMappingMenu.KeyMappingMenuCallback callback, boolean planMode) {
        this.menuCallback = callback;
        if (edit) {
            if (menu == null) {
                menu = new KeyMappingMenu(parent.getContext(), this);
            }
            menu.attachTo(parent);
            menu.setPlanMode(planMode);
            menu.setSelectedView(null);
        } else if (menu != null) {
            menu.detach();
        }
    }

    public void onKeyItemChanged(@NonNull KeyMappingItem item, String oldName) {
        modified = true;
        refresh();
    }

    /** The selected key was renamed in the menu. */
    public void onNameChanged(@NonNull KeyMappingItem item, String oldName) {
        if (menuCallback != null) {
            menuCallback.onKeyItemChanged(item, oldName);
        } else {
            onKeyItemChanged(item, oldName);
        }
    }

    public void refresh() {
        if (menu != null) {
            menu.refresh();
        }
    }

    /** Back while the menu shows quits editing (asking about unsaved edits). */
    public boolean handleBack(boolean edit) {
        if (!edit || menu == null || menu.getVisibility() != View.VISIBLE || menu.getParent() == null) {
            return false;
        }
        if (menuCallback != null) {
            menuCallback.onQuit();
        } else {
            onQuit();
        }
        return true;
    }

    /** Deletes the key view from the layout. */
    public void selectKeyView(View view) {
        layout.removeKeyItem(view);
        modified = true;
    }

    /** Done: unsaved edits are saved, and editing ends. */
    public void onClose() {
        if (modified) {
            save();
        } else {
            layout.setEditMode(false);
        }
    }

    /** After a confirmation the keys go back to the default plan's, which is saved. */
    public void onReset() {
        new QuitPanel.QuitDialogData(AppHolder.getContext().getString(R.string.gaming_keyboard_edit_reset),
                AppHolder.getContext().getString(R.string.gaming_quit_sure), "",
                AppHolder.getContext().getString(R.string.gaming_quit_cancel),
                view -> {
                    layout.getKeyMapping().reloadDefaultKeyMappings(new ListUpdateListener(this));
                    modified = false;
                }, EmptyClickListener.INSTANCE).show();
    }

    /** Leaves editing; unsaved edits are first offered to be saved or dropped. */
    public void onQuit() {
        if (!modified) {
            layout.setEditMode(false);
            return;
        }
        QuitPanel.QuitDialogData data = new QuitPanel.QuitDialogData(
                AppHolder.getContext().getString(R.string.gaming_keyboard_edit_title_quit), null);
        data.cancelText = AppHolder.getContext().getString(R.string.gaming_keyboard_edit_not_save);
        data.cancelListener = view -> discard();
        data.sureText = AppHolder.getContext().getString(R.string.gaming_keyboard_edit_save);
        data.sureListener = view -> save();
        data.show();
    }

    /** Saves the layout's keys and ends editing. */
    public void save() {
        layout.getKeyMapping().saveKeyMappings(layout.items, null);
        modified = false;
        layout.setEditMode(false);
    }

    /** Drops the edits: the stored keys are loaded again and editing ends. */
    public void discard() {
        layout.getKeyMapping().loadKeyMappings(list -> layout.refreshItems(list, false));
        modified = false;
        layout.setEditMode(false);
    }
}
