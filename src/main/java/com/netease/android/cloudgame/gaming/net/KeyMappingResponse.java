package com.netease.android.cloudgame.gaming.net;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.JsonElement;
import com.google.gson.annotations.SerializedName;
import com.netease.android.cloudgame.gaming.view.menu.KeySelectorView;
import com.netease.android.cloudgame.network.SimpleHttp;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

/**
 * One key-mapping plan of a game: type 0 is a system plan, 1 the user's own plan, -1 a built-in
 * plan that cannot be deleted. The keyboard and gamepad keys live in mMapping. Each plan carries
 * whether it is the selected keyboard plan and the selected gamepad plan.
 */
public class KeyMappingResponse extends SimpleHttp.Response {

    @SerializedName("id")
    public String id;
    @SerializedName("name")
    public String name;
    @SerializedName("display")
    @Nullable
    public String display;
    @SerializedName("type")
    public int type = 1;
    /** Opaque plan data of the server, passed on as received. */
    @SerializedName("plan")
    @Nullable
    public JsonElement plan;
    @SerializedName("config")
    @Nullable
    public String mConfig;
    @SerializedName("cover")
    public boolean mCover;
    @SerializedName("mapping")
    @Nullable
    public KeyMapping mMapping;
    @SerializedName("keyboard_selected")
    public boolean keyboardSelected;
    @SerializedName("gamepad_selected")
    public boolean gamepadSelected;

    /** Set on the user plan shown first in the plan list under the default-plan name. */
    public transient boolean customDefault;

    public static class KeyMapping {
        @SerializedName("keyboard")
        @Nullable
        public ArrayList<KeyMappingItem> keyItems;
        @SerializedName("gamepad")
        @Nullable
        public ArrayList<KeyMappingItem> joyPadItems;
        @SerializedName("settings")
        @Nullable
        public JsonElement settings;
        @SerializedName("extra_settings")
        @Nullable
        public JsonElement extraSettings;
    }

    /** The display text when there is one, else the name. */
    public String getDisplayName() {
        return display != null && !display.isEmpty() ? display : name;
    }

    /** Any status other than KEYBOARD, null included, asks for the gamepad selection. */
    public boolean isSelected(@Nullable KeySelectorView.Status status) {
        return KeySelectorView.Status.KEYBOARD.equals(status) ? keyboardSelected : gamepadSelected;
    }

    /** Copies of the keyboard keys; the copies can be edited without touching this plan. */
    @NonNull
    public ArrayList<KeyMappingItem> cloneKeyArray() {
        ArrayList<KeyMappingItem> list = cloneArray(mMapping == null ? null : mMapping.keyItems);
        return list == null ? new ArrayList<>() : list;
    }

    @NonNull
    public ArrayList<KeyMappingItem> cloneJoyPadArray() {
        ArrayList<KeyMappingItem> list = cloneArray(mMapping == null ? null : mMapping.joyPadItems);
        return list == null ? new ArrayList<>() : list;
    }

    /** A list of copies of the items (null gives null, null items are skipped). */
    @Nullable
    public static ArrayList<KeyMappingItem> cloneArray(@Nullable ArrayList<KeyMappingItem> list) {
        if (list == null) {
            return null;
        }
        ArrayList<KeyMappingItem> copy = new ArrayList<>(list.size());
        for (KeyMappingItem item : list) {
            if (item != null) {
                copy.add(item.copy());
            }
        }
        return copy;
    }

    /**
     * All plans of a game as the server lists them, with the id of the user's own plan and the
     * mouse settings of the game.
     */
    public static class AllKeyMappingResponse extends SimpleHttp.Response implements Iterable<KeyMappingResponse> {
        @SerializedName("key_mappings")
        public ArrayList<KeyMappingResponse> keyMappings = new ArrayList<>();
        @SerializedName("user_key_mapping_id")
        @Nullable
        public String userKeyMappingId;
        @SerializedName("local_mouse")
        public boolean localMouse;
        @SerializedName("touch_mouse_abs")
        public boolean touchMouseAbs;

        @NonNull
        public ArrayList<KeyMappingResponse> list() {
            if (keyMappings == null) {
                keyMappings = new ArrayList<>();
            }
            return keyMappings;
        }

        @NonNull
        @Override
        public Iterator<KeyMappingResponse> iterator() {
            return list().iterator();
        }

        public boolean add(KeyMappingResponse response) {
            return list().add(response);
        }

        public KeyMappingResponse get(int index) {
            return list().get(index);
        }

        public int size() {
            return list().size();
        }

        public boolean isEmpty() {
            return list().isEmpty();
        }

        public boolean isLocalMouse() {
            return localMouse;
        }

        public boolean isTouchMouseABSEnable() {
            return touchMouseAbs;
        }

        /** The id of the user's plan: the one the server named, else the first plan of type 1. */
        @Nullable
        public String getUserKeyMappingId() {
            if (userKeyMappingId != null && !userKeyMappingId.isEmpty()) {
                return userKeyMappingId;
            }
            KeyMappingResponse user = getUser();
            return user == null ? null : user.id;
        }

        @Nullable
        public KeyMappingResponse getById(@Nullable String id) {
            if (id == null || id.isEmpty()) {
                return null;
            }
            for (KeyMappingResponse response : list()) {
                if (response != null && id.equals(response.id)) {
                    return response;
                }
            }
            return null;
        }

        /** The plan with that id, else the system default plan. */
        @Nullable
        public KeyMappingResponse getByIdOrDefault(@Nullable String id) {
            KeyMappingResponse response = getById(id);
            return response != null ? response : getDefault();
        }

        /** The user's own plan (type 1): the one named by user_key_mapping_id, else the first. */
        @Nullable
        public KeyMappingResponse getUser() {
            KeyMappingResponse named = getById(userKeyMappingId);
            if (named != null && named.type == 1) {
                return named;
            }
            for (KeyMappingResponse response : list()) {
                if (response != null && response.type == 1) {
                    return response;
                }
            }
            return null;
        }

        /** The first system plan (type 0). */
        @Nullable
        public KeyMappingResponse getDefault() {
            for (KeyMappingResponse response : list()) {
                if (response != null && response.type == 0) {
                    return response;
                }
            }
            return null;
        }

        @Nullable
        public KeyMappingResponse getSelected(boolean keyboard) {
            for (KeyMappingResponse response : list()) {
                if (response != null && (keyboard ? response.keyboardSelected : response.gamepadSelected)) {
                    return response;
                }
            }
            return null;
        }

        @Nullable
        public KeyMappingResponse getSelectedOrUser(boolean keyboard) {
            KeyMappingResponse selected = getSelected(keyboard);
            return selected != null ? selected : getUser();
        }

        @Nullable
        public KeyMappingResponse getSelectedOrDefault(boolean keyboard) {
            KeyMappingResponse selected = getSelected(keyboard);
            return selected != null ? selected : getDefault();
        }

        /** Marks the plan with that id as the selected keyboard or gamepad plan, and no other. */
        public void setSelectId(@Nullable String id, boolean keyboard) {
            for (KeyMappingResponse response : list()) {
                if (response == null) {
                    continue;
                }
                boolean selected = id != null && !id.isEmpty() && id.equals(response.id);
                if (keyboard) {
                    response.keyboardSelected = selected;
                } else {
                    response.gamepadSelected = selected;
                }
            }
        }

        /** Keys of the selected plan (or the user's), as copies; empty when there is none. */
        @NonNull
        public ArrayList<KeyMappingItem> getSelectedKeys(boolean keyboard) {
            KeyMappingResponse response = getSelectedOrUser(keyboard);
            if (response == null) {
                return new ArrayList<>();
            }
            return keyboard ? response.cloneKeyArray() : response.cloneJoyPadArray();
        }

        /** Built-in plans (-1) first, then system plans (0), then the others, each kept in order. */
        public void sortForDisplay() {
            Collections.sort(list(), (a, b) -> Integer.compare(a == null ? Integer.MAX_VALUE : Math.min(a.type, 2),
                    b == null ? Integer.MAX_VALUE : Math.min(b.type, 2)));
        }

        /** Replaces the plan of the same id, or adds the plan when there is none. */
        public void patch(@NonNull KeyMappingResponse mapping) {
            ArrayList<KeyMappingResponse> list = list();
            for (int i = 0; i < list.size(); i++) {
                KeyMappingResponse response = list.get(i);
                if (response != null && mapping.id != null && mapping.id.equals(response.id)) {
                    mapping.keyboardSelected = response.keyboardSelected;
                    mapping.gamepadSelected = response.gamepadSelected;
                    list.set(i, mapping);
                    return;
                }
            }
            list.add(mapping);
        }

        public void delete(@Nullable String id) {
            KeyMappingResponse response = getById(id);
            if (response != null) {
                list().remove(response);
            }
        }
    }
}
