/*
 * Drives key-mapping editing for a KeyMappingLayout. It first decides whether plan editing
 * applies, then routes close, reset and quit either through plan dialogs on the layout's
 * KeyMappingController or, outside that mode, to a KeyMappingBinder built on the same layout. The
 * shared state is the editMode field, which enterEditMode recomputes on each call and which later
 * close, reset, quit and attachMenu calls read. The other piece is the binder's modified flag,
 * which decides whether leaving asks to save. Saving goes through confirmSave, which may ask for
 * confirmation before saveKeyMapping writes host.items and leaves edit mode.
 */
package com.netease.ncg.hex;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.netease.android.cloudgame.gaming.R;
import com.netease.android.cloudgame.gaming.net.KeyMappingItem;
import com.netease.android.cloudgame.gaming.view.menu.KeySelectorView;

import java.util.ArrayList;

public final class KeyboardEditPresenter extends GestureCallback implements KeyMappingMenu.KeyMappingMenuCallback {
    /**
     * Written only by enterEditMode: true for a cloud PC or when the controller reports a system
     * mapping among all mappings. When it is false, close, reset and quit go to the binder.
     */
    public boolean editMode;
    @NonNull
    public final KeyMappingLayout host;
    @NonNull
    public final KeyMappingBinder keyboardHelper;
    /**
     * Reacts to the plan selector. onDone re-shows the default plan with this same listener, so
     * the selector keeps reporting back here.
     */
    public final PlanSelectorView.PlanListener listener = new PlanSelectorView.PlanListener() {
        @Override
        public void onSelect(@Nullable String str) {
            KeyboardEditPresenter.this.host.getKeyMapping().setSelectedId(str);
            // After the selected id changes, the items are reloaded and shown with the flag false.
            KeyboardEditPresenter.this.host.getKeyMapping().loadKeyMappings(list -> KeyboardEditPresenter.this.host.refreshItems(list, false));
        }

        @Override
        public void onDelete(String str) {
            KeyboardEditPresenter.this.host.setEditMode(true);
        }

        @Override
        public void onDone() {
            KeyboardEditPresenter.this.host.setEditMode(false);
            PlanSelectorView.showDefaultPlan(this, KeyboardEditPresenter.this.host.status);
        }

        @Override
        public void onCreate() {
            // Clears the items before entering edit mode, so a new plan starts with no keys.
            KeyboardEditPresenter.this.host.refreshItems(new ArrayList<>(), false);
            KeyboardEditPresenter.this.host.setEditMode(true);
        }

        @Override
        public void onDismiss() {
            KeyboardEditPresenter.this.host.setEditMode(false);
        }
    };

    @Override
    public void markModified() {
        // The modified flag lives on the binder; onClose and onQuit read it to decide whether to
        // offer saving.
        this.keyboardHelper.modified = true;
    }

    @Override
    public final void setModified(boolean z) {
        this.keyboardHelper.modified = z;
    }

    @Override
    public final void onViewSelected(@Nullable View view) {
        KeyMappingMenu keyMappingMenu = this.keyboardHelper.menu;
        // The menu is null until the binder shows one; until then the selection is ignored.
        if (keyMappingMenu != null) {
            keyMappingMenu.setSelectedView(view);
        }
    }

    @Override
    public final void showKeySelector(boolean z) {
        KeyMappingLayout keyMappingLayout = this.keyboardHelper.layout;
        // A key picked in the selector is added to the binder's layout.
        KeySelectorView.show(key -> keyMappingLayout.addKeyItem(key), keyMappingLayout.status, z);
    }

    @Override
    public boolean enterEditMode(boolean z) {
        boolean z2;
        KeyMappingController keyMapping = this.host.getKeyMapping();
        if (keyMapping.isCloudPc) {
            z2 = true;
        } else {
            KeyMappingManager controller = keyMapping.getController();
            z2 = controller.hasSystemMapping(controller.allKeyMappings);
        }
        // Set even when z is false, so a call with false still refreshes the mode for later calls.
        this.editMode = z2;
        if (z && this.editMode) {
            KeyMappingLayout keyMappingLayout = this.host;
            // The layout's initialized flag makes the first entry load the stored mappings once;
            // later entries keep the items already on the layout.
            if (!keyMappingLayout.initialized) {
                keyMappingLayout.initialized = true;
                keyMappingLayout.getKeyMapping().loadKeyMappings(items -> keyMappingLayout.reloadItems(true, items));
            }
            PlanSelectorView.showDefaultPlan(this.listener, this.host.status);
            return true;
        }
        // Reached when z is false or edit mode does not apply. Only an explicit exit (z false)
        // clears the menu's selected view; for example, z true on a non-cloud device without a
        // system mapping returns false and keeps the selection.
        KeyMappingMenu keyMappingMenu = this.keyboardHelper.menu;
        if (keyMappingMenu != null && !z) {
            keyMappingMenu.setSelectedView(null);
        }
        return false;
    }

    @Override
    public void attachMenu(FrameLayout frameLayout, boolean z) {
        // Passes the current editMode, so enterEditMode should run before the menu is attached.
        this.keyboardHelper.showMenu(frameLayout, z, this, this.editMode);
    }

    public KeyboardEditPresenter(@NonNull KeyMappingLayout keyMappingLayout) {
        this.host = keyMappingLayout;
        // The binder wraps the same layout as host, so changes made through either one show on the
        // same view.
        this.keyboardHelper = new KeyMappingBinder(keyMappingLayout);
    }

    @Override
    public void onKeyItemChanged(@NonNull KeyMappingItem keyMappingItem, String str) {
        this.keyboardHelper.onKeyItemChanged(keyMappingItem, str);
    }

    @Override
    public boolean handleBack(boolean z) {
        return this.keyboardHelper.handleBack(z);
    }

    @Override
    public final void onClose() {
        // In edit mode, unsaved changes lead into the save flow; without changes it only leaves
        // edit mode through onDone.
        if (this.editMode) {
            if (this.keyboardHelper.modified) {
                confirmSave();
            } else {
                this.listener.onDone();
            }
        } else {
            this.keyboardHelper.onClose();
        }
    }

    @Override
    public final void onReset() {
        if (this.editMode) {
            // In edit mode, a reset first asks for confirmation; cancel does nothing.
            new QuitPanel.QuitDialogData(AppHolder.getContext().getString(R.string.gaming_keyboard_edit_reset), AppHolder.getContext().getString(R.string.gaming_quit_sure), "", AppHolder.getContext().getString(R.string.gaming_quit_cancel), view -> {
                // Selected type 1 loads the default mappings and marks the plan modified, so
                // leaving later offers a save. Any other type reloads the stored mappings.
                if (this.host.getKeyMapping().getSelectedType() == 1) {
                    markModified();
                    this.host.getKeyMapping().loadDefaultKeyMappings(new ResetKeyMappingCallback(this), false);
                } else {
                    this.host.getKeyMapping().loadKeyMappings(new KeyMappingLoadCallback(this));
                }
            }, EmptyClickListener.INSTANCE).show();
        } else {
            this.keyboardHelper.onReset();
        }
    }

    @Override
    public final void onQuit() {
        if (this.editMode) {
            if (this.keyboardHelper.modified) {
                // With unsaved changes, a dialog offers two choices. Discarding reloads the stored
                // mappings and leaves edit mode; saving goes through confirmSave.
                QuitPanel.QuitDialogData quitDialogData = new QuitPanel.QuitDialogData(AppHolder.getContext().getString(R.string.gaming_keyboard_edit_title_quit), null);
                String string = AppHolder.getContext().getString(R.string.gaming_keyboard_edit_not_save);
                View.OnClickListener discardListener = view -> {
                    this.host.getKeyMapping().loadKeyMappings(new ListRefreshCallback(this));
                    this.listener.onDone();
                };
                quitDialogData.cancelText = string;
                quitDialogData.cancelListener = discardListener;
                String string2 = AppHolder.getContext().getString(R.string.gaming_keyboard_edit_save);
                View.OnClickListener saveListener = view -> confirmSave();
                quitDialogData.sureText = string2;
                quitDialogData.sureListener = saveListener;
                quitDialogData.show();
            } else {
                // Without changes, the stored mappings are reloaded before edit mode is left.
                this.host.getKeyMapping().loadKeyMappings(list -> this.host.refreshItems(list, false));
                this.listener.onDone();
            }
        } else {
            this.keyboardHelper.onQuit();
        }
    }

    public final void confirmSave() {
        boolean z;
        // Only selected type 0 asks before saving, through a dialog posted on the global event
        // dispatcher; other types save at once.
        if (this.host.getKeyMapping().getSelectedType() == 0) {
            z = true;
        } else {
            z = false;
        }
        if (z) {
            ((EventDispatcher) ThreadPolicies.GLOBAL_POLICY).post(new QuitPanel.QuitDialogData(AppHolder.getContext().getString(R.string.gaming_virtual_setting_save_and_replace), AppHolder.getContext().getString(R.string.gaming_virtual_setting_save), "", AppHolder.getContext().getString(R.string.gaming_quit_cancel), view -> saveKeyMapping(), EmptyClickListener.INSTANCE));
        } else {
            saveKeyMapping();
        }
    }

    @Override
    public void selectKeyView(View view) {
        this.keyboardHelper.selectKeyView(view);
    }

    @Override
    public void deleteKeyView(View view) {
        this.keyboardHelper.layout.removeKeyItem(view);
    }

    public final void saveKeyMapping() {
        KeyMappingController keyMapping = this.host.getKeyMapping();
        // When the save returns, the returned id becomes the selected plan and the default plan is
        // shown again.
        keyMapping.saveKeyMappings(this.host.items, (response, str) -> {
            keyMapping.setSelectedId(str);
            PlanSelectorView.showDefaultPlan(this.listener, this.host.status);
        });
        // Edit mode ends right away without waiting for the save result, so the plan is shown now
        // and again when the callback runs.
        this.host.setEditMode(false);
        PlanSelectorView.showDefaultPlan(this.listener, this.host.status);
    }
}
