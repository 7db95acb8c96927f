/*
 * Describes one on-screen key mapping: a named key at position x,y with a scale, a server-provided
 * behaviour state, and an optional list of child items that make up a combined key named
 * "combine". The state value is read as bit flags: 1 lock, 2 mouse move, 4 normal key, 8 send in
 * order, and 0x10 or 0x20 for a half-screen side. Each state setter overwrites the whole value
 * with one flag. The transient localState is a separate bit set for local edit markers that Gson
 * does not serialize, and type checks look up the key's info from GamingUtils by name.
 */
package com.netease.android.cloudgame.gaming.net;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;
import com.netease.android.cloudgame.network.SimpleHttp;
import com.netease.ncg.hex.GamingUtils;
import com.netease.ncg.hex.KeyInfo;

import java.util.ArrayList;

public class KeyMappingItem extends SimpleHttp.Response {

    public static final transient int DEFAULT = 0;
    public static final transient int LEFT_HALF_SCREEN = 0x10;
    public static final transient int RIGHT_HALF_SCREEN = 0x20;

    public interface LocalState {
    }

    @SerializedName("state")
    public int state = DEFAULT;
    @SerializedName("x")
    public int x;
    @SerializedName("y")
    public int y;
    /**
     * A scale of 3 is kept when the JSON has no "scale" key, because Gson uses the no-argument
     * constructor.
     */
    @SerializedName("scale")
    public int scale = 3;
    @SerializedName("name")
    public String name;
    @SerializedName("display")
    @Nullable
    public String display;

    @SerializedName("keys")
    @Nullable
    public ArrayList<KeyMappingItem> keys;

    public transient int localState;

    public KeyMappingItem() {
    }

    public KeyMappingItem(String name) {
        x = Short.MAX_VALUE;
        y = Short.MAX_VALUE;
        this.name = name;
    }

    public KeyMappingItem(ArrayList<KeyMappingItem> keys) {
        // A null or empty list gives a combine item with keys left null. Otherwise, the position
        // comes from the first child and the list is copied, so the children are shared but later
        // changes to the caller's list are not seen here.
        if (keys == null || keys.isEmpty()) {
            this.x = Short.MAX_VALUE;
            this.y = Short.MAX_VALUE;
            name = "combine";
        } else {
            KeyMappingItem first = keys.get(0);
            this.name = "combine";
            this.x = first.x;
            this.y = first.y;
            this.keys = new ArrayList<>(keys);
        }
    }

    public KeyMappingItem(KeyInfo info) {
        x = Short.MAX_VALUE;
        y = Short.MAX_VALUE;
        // info must not be null, since its name is read directly.
        name = info.name;
    }

    public void setStateDefault() {
        state = DEFAULT;
    }

    public boolean isLock() {
        return (state & 1) == 1;
    }

    public void setLock() {
        // Assigning replaces every bit, so a state of 0x11 (locked, left half) becomes plain 1,
        // and the half-screen flag is lost.
        state = 1;
    }

    public boolean isMouseMove() {
        // Also returns true when GamingUtils treats this item as a mouse button, whatever the
        // state bits are.
        return (state & 2) == 2 || GamingUtils.isMouseButton(this);
    }

    public void setMouseMove() {
        state = 2;
    }

    public boolean isNormalKey() {
        // The && binds tighter than ||, so this is true when bit 4 is set, or when the state is
        // exactly 0 and the item is not a mouse button. For example, a state of 0x10 without bit 4
        // returns false.
        return (state & 4) == 4 || state == DEFAULT && !GamingUtils.isMouseButton(this);

    }

    public void setNormalKey() {
        state = 4;
    }

    public boolean isSendInOrder() {
        return (state & 8) == 8;
    }

    public void setSendInOrder() {
        state = 8;
    }

    public boolean isLeftHalfScreen() {
        return (state & LEFT_HALF_SCREEN) == LEFT_HALF_SCREEN;
    }

    public boolean isRightHalfScreen() {
        return (state & RIGHT_HALF_SCREEN) == RIGHT_HALF_SCREEN;
    }

    public boolean isHalfScreenControl() {
        return isLeftHalfScreen() || isRightHalfScreen();
    }

    public boolean isCombine() {
        return "combine".equals(name);
    }

    public int type() {
        // The key info is looked up by name on every call, including for combine items.
        return GamingUtils.getKeyInfo(name).type;
    }

    public boolean oneOfType(int... types) {
        // A null or empty argument list matches nothing, and type() is evaluated once before the
        // loop.
        if (types == null || types.length <= 0) {
            return false;
        }
        int keyType = type();
        for (int type1 : types) {
            if (type1 == keyType) {
                return true;
            }
        }
        return false;
    }

    public boolean oneOfType(int type) {
        return type == type();
    }

    public void setLocalStateAdd() {
        // Unlike the add methods, this assigns 1 outright and clears any other local markers
        // already set.
        localState = 1;
    }

    public boolean isLocalStateAdd() {
        return (localState & 1) != 0;
    }

    public void addLocalStateModifyName() {
        addLocalState(2);
    }

    public boolean isLocalStateModifyName() {
        return (localState & 2) != 0;
    }

    public void addLocalStateModifyState() {
        addLocalState(4);
    }

    public boolean isLocalStateModifyState() {
        return (localState & 4) != 0;
    }

    public void addLocalState(int state) {
        localState |= state;
    }

    public KeyMappingItem copy() {
        // The clone starts with localState 0 because that field is not copied. The keys list is a
        // new list holding the same child objects.
        KeyMappingItem clone = new KeyMappingItem();
        clone.x = this.x;
        clone.y = this.y;
        clone.name = this.name;
        clone.display = this.display;
        clone.scale = this.scale;
        clone.state = this.state;
        clone.keys = (this.keys == null) ? null : new ArrayList<>(this.keys);
        return clone;
    }

    public KeyMappingItem copy(KeyMappingItem dst) {
        // Despite the parameter name, dst is the source here: its name and keys are copied into
        // this item. The keys list object is shared, not duplicated, and a null dst leaves this
        // item unchanged.
        if (dst == null) {
            return this;
        }
        this.name = dst.name;
        this.keys = dst.keys;
        return this;
    }

    @Override
    @NonNull
    public String toString() {
        return super.toString();
    }

    public void resetLocalState() {
        localState = 0;
    }
}
