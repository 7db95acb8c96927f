package com.netease.ncg.hex;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.AppCompatTextView;

import com.netease.android.cloudgame.gaming.net.KeyMappingItem;

/**
 * The menu shown over the key layout while keys are edited: a bar to add a key or a combined key,
 * open the plans, reset, save or quit, and, for the selected key, its name, its size and a delete
 * button. The buttons go to the edit controller (KeyMappingMenuCallback); name and size edits go
 * through the binder (callback).
 */
public final class KeyMappingMenu extends LinearLayout {

    /** What the edit menu asks of the key layout's edit controller. */
    public interface KeyMappingMenuCallback {
        /** A key was moved, added or changed. */
        void markModified();

        void setModified(boolean modified);

        /** A key view was selected (null clears the selection). */
        void onViewSelected(@Nullable View view);

        /** Opens the key selector, for a combined key when combine is set. */
        void showKeySelector(boolean combine);

        /** Opens the plans before editing; true when that took over from the edit mode. */
        boolean enterEditMode(boolean enter);

        /** Shows the menu over parent while editing, hides it otherwise. */
        void attachMenu(FrameLayout parent, boolean edit);

        /** The selected key's name changed from oldName. */
        void onKeyItemChanged(@NonNull KeyMappingItem item, String oldName);

        /** Back pressed; true when the editor handled it. */
        boolean handleBack(boolean edit);

        /** Done: save the edits and leave editing. */
        void onClose();

        void onReset();

        /** Leave editing, asking whether to save unsaved edits. */
        void onQuit();

        /** The delete button of the selected key. */
        void selectKeyView(View view);

        /** Removes the key view from the layout. */
        void deleteKeyView(View view);
    }

    /** The name box of the selected key. */
    public static final class DialogHolder {
        @Nullable
        public KeyItemView itemView;
        @NonNull
        public final KeyMappingMenu menu;
        @NonNull
        public final EditText nameEdit;

        public DialogHolder(@NonNull KeyMappingMenu menu, @NonNull EditText nameEdit) {
            this.menu = menu;
            this.nameEdit = nameEdit;
        }
    }

    /** The size bar of the selected key (progress 10..100 for sizes 1..10). */
    public static final class ScalePanel {
        @Nullable
        public KeyItemView scaleView;
        @Nullable
        public TextView valueText;
        @NonNull
        public final SeekBar seekBar;
        @NonNull
        public final KeyMappingMenu this$0;

        public ScalePanel(@NonNull KeyMappingMenu menu, @NonNull SeekBar seekBar, @Nullable TextView valueText) {
            this.this$0 = menu;
            this.seekBar = seekBar;
            this.valueText = valueText;
        }
    }

    @NonNull
    public final KeyMappingBinder callback;
    @NonNull
    public final DialogHolder dialogHolder;
    @NonNull
    public final ScalePanel scalePanel;
    @NonNull
    public final LinearLayout selectionPanel;
    @NonNull
    public final Button planButton;
    @Nullable
    public View selectedView;
    /** Set while the name box is filled from the item, so that is not taken for a rename. */
    public boolean binding = false;

    public KeyMappingMenu(@NonNull Context context, @NonNull KeyMappingBinder callback) {
        super(context);
        this.callback = callback;
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        int pad = GamingUtils.dpToPxSystemInt(6);
        setPadding(pad, pad, pad, pad);
        setBackgroundColor(0xB3000000);
        setClickable(true);

        LinearLayout bar = new LinearLayout(context);
        bar.setOrientation(HORIZONTAL);
        addButton(bar, "Add key", v -> controller(c -> c.showKeySelector(false)));
        addButton(bar, "Add combo", v -> controller(c -> c.showKeySelector(true)));
        planButton = addButton(bar, "Plans", v -> controller(c -> c.enterEditMode(true)));
        addButton(bar, "Reset", v -> controller(KeyMappingMenuCallback::onReset));
        addButton(bar, "Save", v -> controller(KeyMappingMenuCallback::onClose));
        addButton(bar, "Quit", v -> controller(KeyMappingMenuCallback::onQuit));
        addView(bar, new LayoutParams(-2, -2));

        selectionPanel = new LinearLayout(context);
        selectionPanel.setOrientation(HORIZONTAL);
        selectionPanel.setGravity(Gravity.CENTER_VERTICAL);
        EditText nameEdit = new AppCompatEditText(context);
        nameEdit.setSingleLine(true);
        nameEdit.setHint("Key name");
        nameEdit.setTextColor(Color.WHITE);
        nameEdit.setHintTextColor(0x80FFFFFF);
        selectionPanel.addView(nameEdit, new LayoutParams(GamingUtils.dpToPxSystemInt(120), -2));
        dialogHolder = new DialogHolder(this, nameEdit);
        SeekBar seekBar = new AppCompatSeekBar(context);
        seekBar.setMax(100);
        selectionPanel.addView(seekBar, new LayoutParams(GamingUtils.dpToPxSystemInt(140), -2));
        TextView valueText = new AppCompatTextView(context);
        valueText.setTextColor(Color.WHITE);
        valueText.setMinWidth(GamingUtils.dpToPxSystemInt(24));
        selectionPanel.addView(valueText, new LayoutParams(-2, -2));
        scalePanel = new ScalePanel(this, seekBar, valueText);
        addButton(selectionPanel, "Delete", v -> {
            View selected = selectedView;
            if (selected != null) {
                controller(c -> c.selectKeyView(selected));
            }
        });
        selectionPanel.setVisibility(GONE);
        addView(selectionPanel, new LayoutParams(-2, -2));

        nameEdit.addTextChangedListener(new KeyMappingTextWatcher(dialogHolder, this) {
            @Override
            public void afterTextChanged(android.text.Editable s) {
                if (!binding) {
                    super.afterTextChanged(s);
                }
            }
        });
        seekBar.setOnSeekBarChangeListener(new ScaleSeekBarListener(scalePanel, this) {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                super.onProgressChanged(bar, progress, fromUser);
                if (fromUser) {
                    controller(KeyMappingMenuCallback::markModified);
                }
            }
        });
    }

    public interface ControllerAction {
        void run(KeyMappingMenuCallback controller);
    }

    public void controller(ControllerAction action) {
        KeyMappingMenuCallback controller = callback.menuCallback;
        if (controller != null) {
            action.run(controller);
        }
    }

    public Button addButton(LinearLayout parent, String text, View.OnClickListener listener) {
        Button button = new AppCompatButton(getContext());
        button.setAllCaps(false);
        button.setText(text);
        button.setOnClickListener(listener);
        parent.addView(button, new LayoutParams(-2, -2));
        return button;
    }

    public void setPlanMode(boolean planMode) {
        planButton.setVisibility(planMode ? VISIBLE : GONE);
    }

    /** Puts the menu at the top of parent (once) and shows it. */
    public void attachTo(@NonNull FrameLayout parent) {
        if (getParent() != parent) {
            if (getParent() instanceof ViewGroup) {
                ((ViewGroup) getParent()).removeView(this);
            }
            parent.addView(this, new FrameLayout.LayoutParams(-2, -2, Gravity.TOP | Gravity.CENTER_HORIZONTAL));
        }
        setVisibility(VISIBLE);
        bringToFront();
    }

    public void detach() {
        setSelectedView(null);
        setVisibility(GONE);
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }

    /** Selects a key view of the layout (null clears): it is highlighted and its panel shown. */
    public void setSelectedView(@Nullable View view) {
        if (selectedView != null && selectedView != view) {
            selectedView.setSelected(false);
        }
        KeyItemView keyView = view instanceof KeyItemView ? (KeyItemView) view : null;
        selectedView = keyView == null ? null : view;
        dialogHolder.itemView = keyView;
        scalePanel.scaleView = keyView;
        if (keyView == null) {
            selectionPanel.setVisibility(GONE);
            return;
        }
        view.setSelected(true);
        selectionPanel.setVisibility(VISIBLE);
        refresh();
    }

    public void showAt(@Nullable View view) {
        setSelectedView(view);
    }

    /** Shows the selected key's name and size. */
    public void refresh() {
        KeyItemView keyView = dialogHolder.itemView;
        KeyMappingItem item = keyView == null ? null : keyView.get();
        if (item == null) {
            return;
        }
        String display = item.display == null ? "" : item.display;
        EditText nameEdit = dialogHolder.nameEdit;
        if (!display.equals(String.valueOf(nameEdit.getText()))) {
            binding = true;
            nameEdit.setText(display);
            binding = false;
        }
        int progress = Math.max(1, Math.min(10, item.scale)) * 10;
        if (scalePanel.seekBar.getProgress() / 10 != progress / 10) {
            scalePanel.seekBar.setProgress(progress);
        }
        if (scalePanel.valueText != null) {
            scalePanel.valueText.setText(String.valueOf(item.scale));
        }
    }
}
