/*
 * Edit-mode controller for on-screen key mapping. Key edits and menu actions are forwarded to a
 * KeyMappingBinder built from the same layout. Plan-level actions (enter, reset, quit, close) open
 * confirm dialogs or the plan selector. A single inner PlanListener receives the selector's
 * callbacks and switches the layout's edit mode on or off, loading or clearing items as needed.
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

public final class KeyMappingPanel extends EditMenuController implements KeyMappingMenu.KeyMappingMenuCallback {
    
    /**
     * One listener instance is passed to every plan selector call, so each callback reaches this
     * panel.
     */
    public final PlanSelectorView.PlanListener listener = new PlanListener();
    @NonNull
    public final KeyMappingLayout keyMappingContext;
    @NonNull
    public final KeyMappingBinder presenter;

    public KeyMappingPanel(@NonNull final KeyMappingLayout keyMappingContext) {
        this.keyMappingContext = keyMappingContext;
        this.presenter = new KeyMappingBinder(keyMappingContext);
    }

    @Override
    public void onKeyItemChanged(@NonNull final KeyMappingItem keyMappingItem, final String s) {
        final KeyMappingBinder presenter = this.presenter;
        
        
        presenter.onKeyItemChanged(keyMappingItem, s);
    }

    @Override
    public boolean handleBack(final boolean b) {
        return this.presenter.handleBack(b);
    }

    @Override
    public void selectKeyView(final View view) {
        final KeyMappingBinder presenter = this.presenter;

        presenter.selectKeyView(view);
    }

    @Override
    public void deleteKeyView(final View view) {
        KeyMappingBinder binder = this.presenter;
        // Removes the key item behind the view from the binder's layout.
        binder.layout.removeKeyItem(view);
    }

    @Override
    public void markModified() {
        // Same flag that setModified writes; this is the set-to-true case.
        this.presenter.modified = true;
    }

    @Override
    public void attachMenu(final FrameLayout keyMapLayer, final boolean b) {
        KeyMappingBinder binder = this.presenter;
        // Passes this panel as the menu callback, so menu actions come back to the methods above.
        binder.showMenu(keyMapLayer, b, this, true);
    }

    @Override
    public void setModified(final boolean b) {
        this.presenter.modified = b;
    }

    @Override
    public void onViewSelected(@Nullable final View parentAnchor) {
        // The menu may be null before showMenu has run, and then the selection is ignored.
        final KeyMappingMenu menu = this.presenter.menu;
        if (menu != null) {
            menu.showAt(parentAnchor);
        }
    }

    @Override
    public boolean enterEditMode(final boolean b) {
        // Returns false and does nothing when b is false.
        if (b) {
            final KeyMappingLayout context = this.keyMappingContext;
            // The initialized flag makes the first load happen only once per layout. The loaded
            // items are then passed to reloadItems with true.
            if (!context.initialized) {
                context.initialized = true;
                context.getKeyMapping().loadKeyMappings(items -> context.reloadItems(true, items));
            }
            PlanSelectorView.showCreatePlan(this.listener, this.keyMappingContext.status);
            return true;
        }
        return false;
    }

    @Override
    public final void showKeySelector(final boolean b) {
        final KeyMappingLayout layout = this.presenter.layout;
        // Items picked in the key selector are added to the binder's layout.
        KeySelectorView.show(item -> layout.addKeyItem(item), layout.status, b);
    }

    @Override
    public final void onReset() {
        // The reset confirmation reloads the default mappings on sure, and ResetDoneCallback
        // handles the result. Cancel uses a shared listener, and the third text is empty.
        final QuitPanel.QuitDialogData quitDialogData = new QuitPanel.QuitDialogData(AppServices.getContext().getString(R.string.gaming_keyboard_edit_reset), AppServices.getContext().getString(R.string.gaming_quit_sure), "", AppServices.getContext().getString(R.string.gaming_quit_cancel), view -> this.keyMappingContext.getKeyMapping().reloadDefaultKeyMappings(new ResetDoneCallback(this)), EmptyClickListener.INSTANCE);
        quitDialogData.show();
    }

    @Override
    public final void onQuit() {
        final QuitPanel.QuitDialogData quitDialogData = new QuitPanel.QuitDialogData(AppServices.getContext().getString(R.string.gaming_keyboard_edit_title_quit), null);
        final String notSaveText = AppServices.getContext().getString(R.string.gaming_keyboard_edit_not_save);
        // Discard reloads the stored mappings, dropping unsaved edits, and returns to the
        // create-plan view through onDone.
        final View.OnClickListener discardListener = view -> {
            this.keyMappingContext.getKeyMapping().loadKeyMappings(new DiscardChangesCallback(this));
            this.listener.onDone();
        };
        quitDialogData.cancelText = notSaveText;
        quitDialogData.cancelListener = discardListener;
        final String saveText = AppServices.getContext().getString(R.string.gaming_keyboard_edit_save);
        // Save opens the plan list with the layout's current items, so they can be stored under a
        // plan.
        final View.OnClickListener saveListener = view -> {
            final PlanSelectorView.PlanListener planListener = this.listener;
            final KeyMappingLayout context = this.keyMappingContext;
            PlanSelectorView.showPlanList(planListener, context.status, context.items);
        };
        quitDialogData.sureText = saveText;
        quitDialogData.sureListener = saveListener;
        quitDialogData.show();
    }

    @Override
    public final void onClose() {
        final PlanSelectorView.PlanListener planListener = this.listener;
        final KeyMappingLayout context = this.keyMappingContext;
        // Close skips the confirm dialog and opens the plan list with the current items.
        PlanSelectorView.showPlanList(planListener, context.status, context.items);
    }

    private final class PlanListener implements PlanSelectorView.PlanListener
    {
        @Override
        public void onSelect(final String s) {
            // The selected id is set before loading, so the load returns that plan's mappings. The
            // items are then refreshed with false.
            KeyMappingPanel.this.keyMappingContext.getKeyMapping().setSelectedId(s);
            KeyMappingPanel.this.keyMappingContext.getKeyMapping().loadKeyMappings(list -> KeyMappingPanel.this.keyMappingContext.refreshItems(list, false));
        }

        @Override
        public void onDelete(final String s) {
            KeyMappingPanel.this.keyMappingContext.setEditMode(true);
        }

        @Override
        public void onDone() {
            // Leaves edit mode and shows the create-plan view again.
            KeyMappingPanel.this.keyMappingContext.setEditMode(false);
            final KeyMappingPanel panel = KeyMappingPanel.this;
            PlanSelectorView.showCreatePlan(panel.listener, panel.keyMappingContext.status);
        }

        @Override
        public void onCreate() {
            // A new plan starts from an empty item list in edit mode.
            KeyMappingPanel.this.keyMappingContext.refreshItems(new ArrayList<KeyMappingItem>(), false);
            KeyMappingPanel.this.keyMappingContext.setEditMode(true);
        }

        @Override
        public void onDismiss() {
            KeyMappingPanel.this.keyMappingContext.setEditMode(false);
        }
    }
}
