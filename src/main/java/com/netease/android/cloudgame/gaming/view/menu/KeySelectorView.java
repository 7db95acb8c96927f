package com.netease.android.cloudgame.gaming.view.menu;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;

import com.netease.android.cloudgame.gaming.net.KeyMappingItem;
import com.netease.ncg.hex.BackKeyState;
import com.netease.ncg.hex.BusRegistry;
import com.netease.ncg.hex.EventBus;
import com.netease.ncg.hex.GamingUtils;
import com.netease.ncg.hex.OnEventTarget;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Panel for picking the key to add to the key layout: a grid of the keyboard keys (or the gamepad
 * buttons) under the title that GamingFloatingMenu inflates into it. In combine mode up to three
 * keys are collected and handed on together as one combined key. KeySelectorButtons placed in a
 * layout post their key on the bus, which this panel also takes while shown.
 */
public final class KeySelectorView extends FrameLayout {

    /** Which keys the selector offers: none, the keyboard and mouse, or the gamepad. */
    public enum Status {
        IDLE, KEYBOARD, GAME_PAD
    }

    /** Receives the key picked (a combined key in combine mode). */
    public interface OnKeySelectedListener {
        void onKeySelected(KeyMappingItem item);
    }

    /** Asks GamingFloatingMenu to show the selector. */
    public static final class KeySelectorEvent {
        @NonNull
        public final OnKeySelectedListener target;
        @NonNull
        public final Status status;
        public final boolean combineMode;
        @Nullable
        public final SpannableStringBuilder title;
        /** The combined key being edited, whose keys the selector starts with; null for a new key. */
        @Nullable
        public final KeyMappingItem mappingItem;

        public KeySelectorEvent(@NonNull OnKeySelectedListener target, @NonNull Status status, boolean combineMode,
                                @Nullable SpannableStringBuilder title, @Nullable KeyMappingItem mappingItem) {
            this.target = target;
            this.status = status;
            this.combineMode = combineMode;
            this.title = title;
            this.mappingItem = mappingItem;
        }
    }

    /** Keyboard keys as "web key code + key name", the form the key messages carry. */
    public static final String[] KEYBOARD_KEYS = {
            "27 Escape", "49 1", "50 2", "51 3", "52 4", "53 5", "54 6", "55 7", "56 8", "57 9", "48 0", "8 Backspace",
            "9 Tab", "81 q", "87 w", "69 e", "82 r", "84 t", "89 y", "85 u", "73 i", "79 o", "80 p", "13 Enter",
            "20 CapsLock", "65 a", "83 s", "68 d", "70 f", "71 g", "72 h", "74 j", "75 k", "76 l", "16 Shift", "17 Control",
            "90 z", "88 x", "67 c", "86 v", "66 b", "78 n", "77 m", "18 Alt", "32 Space", "38 ArrowUp", "40 ArrowDown",
            "37 ArrowLeft", "39 ArrowRight", "112 F1", "113 F2", "114 F3", "115 F4", "116 F5", "117 F6", "118 F7",
            "119 F8", "120 F9", "121 F10", "122 F11", "123 F12", "wheel"};

    public static final String[] GAMEPAD_KEYS = {
            "button_a", "button_b", "button_x", "button_y", "button_lb", "button_rb", "button_lt", "button_rt",
            "button_back", "button_start", "button_ls", "button_rs"};

    @Nullable
    public KeySelectorEvent event;
    @Nullable
    public TextView titleText;
    @NonNull
    public final CombineKeyController combineController = new CombineKeyController();
    @Nullable
    public GridLayout keyGrid;
    @Nullable
    public Status gridStatus;
    @Nullable
    public OnKeySelectedListener target;
    public boolean registered = false;

    public KeySelectorView(@NonNull Context context) {
        super(context);
        setBackgroundColor(0xE6000000);
        setClickable(true);
        setVisibility(GONE);
    }

    /** Posts the request to show the selector for the keys of status. */
    public static void show(@NonNull OnKeySelectedListener target, @NonNull Status status, boolean combineMode) {
        SpannableStringBuilder title = new SpannableStringBuilder(combineMode
                ? "Pick up to 3 keys to combine" : "Pick a key to add");
        ((EventBus) BusRegistry.GLOBAL_POLICY).post(new KeySelectorEvent(target, status, combineMode, title, null));
    }

    public static String labelOf(String name) {
        if (name == null) {
            return "";
        }
        if (name.startsWith("button_")) {
            return name.substring("button_".length()).toUpperCase(Locale.US);
        }
        String label = BackKeyState.keyNameOf(name);
        return label.length() == 1 ? label.toUpperCase(Locale.US) : label;
    }

    /** Shows the keys of the current event's status; picks go to target. */
    public void show(@NonNull OnKeySelectedListener target) {
        this.target = target;
        Status status = event == null ? Status.KEYBOARD : event.status;
        if (keyGrid == null || gridStatus != status) {
            buildGrid(status);
        }
        setVisibility(VISIBLE);
        bringToFront();
        if (!registered) {
            registered = true;
            ((EventBus) BusRegistry.GLOBAL_POLICY).register(this);
        }
    }

    public void buildGrid(Status status) {
        if (keyGrid != null) {
            removeView((View) keyGrid.getParent());
        }
        gridStatus = status;
        GridLayout grid = new GridLayout(getContext());
        grid.setColumnCount(12);
        int size = GamingUtils.dpToPxSystemInt(44);
        int margin = GamingUtils.dpToPxSystemInt(3);
        for (String name : Status.GAME_PAD.equals(status) ? GAMEPAD_KEYS : KEYBOARD_KEYS) {
            Button button = new AppCompatButton(getContext());
            button.setAllCaps(false);
            button.setText(labelOf(name));
            button.setTag(name);
            button.setOnClickListener(v -> onKeyPicked(new KeyMappingItem((String) v.getTag())));
            GridLayout.LayoutParams lp = new GridLayout.LayoutParams();
            lp.width = "32 Space".equals(name) || "wheel".equals(name) ? size * 2 : size;
            lp.height = size;
            lp.setMargins(margin, margin, margin, margin);
            grid.addView(button, lp);
        }
        ScrollView scroll = new ScrollView(getContext());
        scroll.addView(grid, new ScrollView.LayoutParams(-2, -2, Gravity.CENTER_HORIZONTAL));
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(-1, -1);
        lp.topMargin = GamingUtils.dpToPxSystemInt(110);
        addView(scroll, lp);
        keyGrid = grid;
    }

    /** A key picked: collected in combine mode, else handed to the target and the panel closes. */
    public void onKeyPicked(@NonNull KeyMappingItem item) {
        if (getVisibility() != VISIBLE) {
            return;
        }
        if (combineController.combineMode) {
            combineController.addKey(item);
            return;
        }
        deliver(item);
    }

    /** Keys picked through a KeySelectorButton arrive over the bus. */
    @OnEventTarget("on key selected")
    public void on(KeyMappingItem item) {
        onKeyPicked(item);
    }

    public void deliver(@NonNull KeyMappingItem item) {
        // A new key is put in the middle of the layout; the player drags it where it belongs.
        if (item.x == Short.MAX_VALUE || item.y == Short.MAX_VALUE) {
            item.x = BackKeyState.RATIO_BASE / 2;
            item.y = BackKeyState.RATIO_BASE / 2;
        }
        OnKeySelectedListener listener = target;
        hide();
        if (listener != null) {
            listener.onKeySelected(item);
        }
    }

    public void onCloseClick(View v) {
        hide();
    }

    public void hide() {
        setVisibility(GONE);
        target = null;
        if (combineController.combineMode) {
            combineController.updateCombineMode(false);
        }
        if (registered) {
            registered = false;
            ((EventBus) BusRegistry.GLOBAL_POLICY).unregister(this);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        if (registered) {
            registered = false;
            ((EventBus) BusRegistry.GLOBAL_POLICY).unregister(this);
        }
        super.onDetachedFromWindow();
    }

    /** The combine row of the title: up to three keys, a clean button and a done button. */
    public final class CombineKeyController {
        public static final int MAX_KEYS = 3;
        @Nullable
        public View combineLayout;
        @Nullable
        public PlaceHolderKeyView key1;
        @Nullable
        public PlaceHolderKeyView key2;
        @Nullable
        public PlaceHolderKeyView key3;
        @Nullable
        public Button doneButton;
        public boolean combineMode = false;
        @NonNull
        public final ArrayList<KeyMappingItem> keys = new ArrayList<>();

        /** Gamepad buttons cannot be combined; they are disabled while combining. */
        public void updateCombineMode(boolean combining) {
            combineMode = combining;
            ((EventBus) BusRegistry.GLOBAL_POLICY).post(new KeySelectorButton.CombineStatus(combining));
            GridLayout grid = keyGrid;
            if (grid != null) {
                for (int i = 0; i < grid.getChildCount(); i++) {
                    View child = grid.getChildAt(i);
                    Object name = child.getTag();
                    boolean gamepad = name instanceof String && GamingUtils.isGamePadKey((String) name);
                    child.setEnabled(!(combining && gamepad));
                }
            }
        }

        public void addKey(@NonNull KeyMappingItem item) {
            if (keys.size() >= MAX_KEYS || "wheel".equals(item.name) || item.isCombine()) {
                return;
            }
            keys.add(item);
            refreshKeys();
        }

        public void refreshKeys() {
            PlaceHolderKeyView[] views = {key1, key2, key3};
            for (int i = 0; i < views.length; i++) {
                if (views[i] == null) {
                    continue;
                }
                if (i < keys.size()) {
                    views[i].set(keys.get(i));
                } else {
                    views[i].set(false);
                }
            }
            if (doneButton != null) {
                doneButton.setEnabled(!keys.isEmpty());
            }
        }

        public void onCleanClick(View v) {
            keys.clear();
            refreshKeys();
        }

        /** Hands on the collected keys as one combined key (the edited one, when there is one). */
        public void onDoneClick(View v) {
            if (keys.isEmpty()) {
                return;
            }
            KeyMappingItem edited = event == null ? null : event.mappingItem;
            KeyMappingItem combined;
            if (edited != null) {
                edited.keys = new ArrayList<>(keys);
                combined = edited;
            } else {
                combined = new KeyMappingItem(keys);
                combined.x = Short.MAX_VALUE;
                combined.y = Short.MAX_VALUE;
            }
            keys.clear();
            refreshKeys();
            deliver(combined);
        }

        public void removeKey(int index) {
            if (index >= 0 && index < keys.size()) {
                keys.remove(index);
                refreshKeys();
            }
        }

        public void onDeleteKey1(View v) {
            removeKey(0);
        }

        public void onDeleteKey2(View v) {
            removeKey(1);
        }

        public void onDeleteKey3(View v) {
            removeKey(2);
        }
    }
}
