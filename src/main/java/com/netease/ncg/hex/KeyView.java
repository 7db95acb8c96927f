/*
 * On-screen virtual key built from a KeyMappingItem. Two stacked text views show the key label and
 * an optional display string. createItem binds the item, builds the drag handler, renders the text
 * and applies edit mode and scale. Touches go to the drag handler while in edit mode and to
 * KeyMappingTouchHandler otherwise. A bound KeyController sees the key through
 * bindController/updateVisibility, which call selectPart when the key becomes visible.
 */
package com.netease.ncg.hex;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.netease.android.cloudgame.gaming.R;
import com.netease.android.cloudgame.gaming.net.KeyMappingItem;

/**
 * 虚拟按键
 */
public final class KeyView extends LinearLayout implements EditableKeyView, View.OnTouchListener, VisibilityListener {
    /**
     * Handles touches outside edit mode and holds the press and lock state that
     * onDetachedFromWindow and setEdit reset.
     */
    public final KeyMappingTouchHandler touchHelper;
    public final TextView nameView;
    public final TextView displayView;

    /**
     * Set by createItem. onVisibilityChanged and setScale do nothing while it is null.
     */
    @Nullable
    public KeyMappingItem keyItem;
    @Nullable
    public EditTouchHandler touchHandler;
    /**
     * {@link KeyView#editListener} {@link #setEdit(boolean)} {@link #setOnClickListener(OnClickListener)}
     * 只在编辑态才能设置编辑点击监听，否则无效
     */
    @Nullable
    public HalfScreenProvider editListener = null;
    /**
     * Chooses where onTouch routes events: to touchHandler when true, otherwise to touchHelper.
     */
    public boolean editMode = false;
    @Nullable
    public KeyController listener;
    /**
     * Last visibility passed to onVisibilityChanged. The display line is shown only when this is
     * true and the item has a non-empty display string.
     */
    public boolean showText = true;

    public KeyView(@NonNull Context context) {
        super(context, null, 0);

        nameView = new AppCompatTextView(context);
        nameView.setTextColor(Color.WHITE);
        addView(nameView);

        displayView = new AppCompatTextView(context);
        displayView.setTextColor(0x80E7E7E7);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.topMargin = -ViewUtils2.dpToPx(1);
        addView(displayView, lp);

        touchHelper = new KeyMappingTouchHandler(this, nameView, displayView);

        setBackgroundResource(R.drawable.gaming_icon_normalkey_bg);
        setGravity(Gravity.CENTER);
        setOrientation(VERTICAL);
        setOnTouchListener(this);
    }

    /**
     * The order matters: the item and listener are stored first, so setEdit can see editListener
     * and setScale can write the level back into keyItem.
     */
    @Override
    public KeyMappingEditor createItem(KeyMappingItem mappingItem, boolean isEditing, @Nullable HalfScreenProvider dialogProvider) {
        keyItem = mappingItem;
        editListener = dialogProvider;

        touchHandler = new EditTouchHandler(mappingItem, dialogProvider);
        isItemEditable(mappingItem);
        setEdit(isEditing);
        setScale(mappingItem.scale);
        return this;
    }

    @Override
    public final boolean isItemEditable(KeyMappingItem mappingItem) {
        // Items that fail oneOfType(0) get no text and no touch binding, and the method returns
        // false. createItem ignores that result.
        if (!mappingItem.oneOfType(0)) {
            return false;
        }

        String keyInfo = GamingUtils.getKeyInfo(mappingItem.name).label;
        updateText(mappingItem, keyInfo, !TextUtils.isEmpty(mappingItem.display) && showText);
        touchHelper.setMappingItem(mappingItem);
        return true;
    }

    @Override
    public void onDetachedFromWindow() {
        // Clears the pressed state and cancels any pending lock runnable posted on the label view,
        // so it cannot fire after the view leaves the window.
        KeyMappingTouchHandler helper = this.touchHelper;
        helper.pressed = false;
        Runnable pending = helper.lockRunnable;
        if (pending != null) {
            helper.labelView.removeCallbacks(pending);
        }
        helper.pressed = false;
        super.onDetachedFromWindow();
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        // Edit mode with a drag handler consumes every event. Otherwise the return value of
        // touchHelper decides whether the event is consumed.
        if (editMode && touchHandler != null) {
            touchHandler.onDragTouch(v, event);
            return true;
        }
        return touchHelper.onTouchEvent(v, event);
    }

    @Override
    public void onVisibilityChanged(boolean visible) {
        // The text is rebuilt only when the display line's current visibility differs from what it
        // should now be. For example, hiding while display is already GONE changes nothing.
        this.showText = visible;
        if (keyItem != null) {
            boolean alreadyVisible = displayView.getVisibility() == VISIBLE;
            boolean visibleAndNeed = !TextUtils.isEmpty(keyItem.display) && showText;
            if (alreadyVisible != visibleAndNeed) {
                String keyName = GamingUtils.getKeyInfo(keyItem.name).label;
                updateText(keyItem, keyName, visibleAndNeed);
            }
        }
    }

    /**
     * Creates a 40 dp square key and places it by the item's x and y through ViewUtils2 margins.
     * The pivot is set to the centre so scaling grows the key around its middle: if 40 dp is 120
     * px, the pivot is 60,60.
     */
    public static KeyView createKey(@NonNull FrameLayout layout, @NonNull KeyMappingItem item) {
        int size = ViewUtils2.dpToPx(40);
        KeyView btnView = new KeyView(layout.getContext());
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(size, size);
        params.topMargin = ViewUtils2.toTopMargin(item.y, size);
        params.leftMargin = ViewUtils2.toLeftMargin(item.x, size);
        layout.addView(btnView, params);
        float xy = size / 2.0f;
        btnView.setPivotX(xy);
        btnView.setPivotY(xy);
        return btnView;
    }

    public final void updateText(KeyMappingItem keyMappingItem, CharSequence keyName, boolean visible) {
        TextView targetView;
        // When visible, nameView gets the item's display string and displayView the key label
        // below it. Otherwise displayView is hidden and nameView shows the key label alone.
        if (visible) {
            displayView.setVisibility(View.VISIBLE);
            nameView.setText(keyMappingItem.display);
            targetView = displayView;
        } else {
            displayView.setVisibility(View.GONE);
            targetView = nameView;
        }

        targetView.setText(keyName);

        ViewUtils2.styleKeyText(nameView, false, visible);
        ViewUtils2.styleDisplayText(displayView, false);
    }

    @Override
    public void setEditable(boolean on) {
        if (listener == null) {
            return;
        }
        updateVisibility(on);
    }

    @Override
    @NonNull
    public View getView() {
        return this;
    }

    @Override
    public final void setEdit(boolean edit) {
        this.editMode = edit;
        // A click listener is installed only in edit mode with a non-null editListener. Any other
        // case clears it, so clicks outside edit mode do nothing here.
        super.setOnClickListener(edit && editListener != null ? new ForwardingClickListener(editListener) : null);
        if (edit) {
            // Entering edit mode releases any lock held by the touch helper, so a locked key does
            // not stay active while being edited.
            touchHelper.releaseLock();
        }
    }

    @Override
    public void setScale(int level) {
        // The level is written back into the item so it stays with the mapping data, not just with
        // the view.
        GamingUtils.applyScaleByLevel(this, level);
        KeyMappingItem item = keyItem;
        if (item != null) {
            item.scale = level;
        }
    }

    @Override
    public final KeyMappingItem get() {
        return keyItem;
    }

    /**
     * 解除控制器绑定并恢复可见
     */
    @Override
    public void onDetach() {
        listener = null;
        setVisibility(VISIBLE);
    }

    @Override
    public void bindController(KeyController listener, boolean edit) {
        this.listener = listener;
        updateVisibility(edit);
    }

    @Override
    public KeyController getController() {
        return listener;
    }

    /**
     * Acts only when the visibility actually changes. selectPart is called only when the key turns
     * visible and a controller is bound, so repeated calls do not reselect it.
     */
    public final void updateVisibility(boolean b) {
        int v = b ? VISIBLE : GONE;
        if (v != getVisibility()) {
            setVisibility(v);
            if (b && listener != null) {
                listener.selectPart(this);
            }
        }
    }

}
