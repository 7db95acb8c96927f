/*
 * Shows a combination key on the game overlay and plays its sub-keys as timed presses and
 * releases. In edit mode, touches go to EditTouchHandler and clicks go to the callback. Otherwise,
 * a down event posts a staggered press for each sub-key. Hold-type keys use cached
 * KeyMappingTicker runnables, and an up event posts the releases in reverse order. While selected,
 * a label under the button lists the sub-keys. Pending work is posted on this view, so the view
 * and taskCache hold that timing state and detaching cancels the cached tickers.
 */
package com.netease.ncg.hex;

import android.content.Context;
import android.graphics.Color;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.netease.android.cloudgame.gaming.R;
import com.netease.android.cloudgame.gaming.net.KeyMappingItem;

import java.util.HashMap;

public final class KeyMappingButton extends FrameLayout implements KeyItemView, View.OnTouchListener {

    public final TextView label;
    @Nullable
    public TextView detailLabel;
    @Nullable
    public KeyMappingItem keyItem;
    public boolean editing = false;
    @Nullable
    public HalfScreenProvider callback = null;
    @Nullable
    public EditTouchHandler touchHandler;
    /**
     * Session passed to every key send.
     */
    @Nullable
    public final GamingSession keyStore;
    /**
     * elapsedRealtime of the last down event, used to see whether staggered presses are still
     * pending at release.
     */
    public long pressTime = 0;
    /**
     * One runnable per hold-type sub-key, so the same instance can be cancelled on release.
     */
    @Nullable
    public HashMap<KeyMappingItem, Runnable> taskCache;

    public KeyMappingButton(@NonNull Context context) {
        super(context, null,0);
        label = new AppCompatTextView(context);
        label.setTextColor(Color.WHITE);
        label.setGravity(Gravity.CENTER);
        addView(label, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        setBackgroundResource(R.drawable.gaming_icon_normalkey_bg);
        setOnTouchListener(this);
        keyStore = ActivityUtils.requireRuntime(context);
    }

    /**
     * Makes a 40 dp square placed from the key's x and y. The pivot is set at the centre so
     * scaling grows from the middle.
     */
    public static KeyMappingButton create(@NonNull FrameLayout container, @NonNull KeyMappingItem key) {
        final int outSize = ViewUtils2.dpToPxInt(40);
        KeyMappingButton key1 = new KeyMappingButton(container.getContext());
        LayoutParams layoutParams = new LayoutParams(outSize, outSize);
        layoutParams.topMargin = ViewUtils2.toTopMargin(key.y, outSize);
        layoutParams.leftMargin = ViewUtils2.toLeftMargin(key.x, outSize);
        container.addView(key1, layoutParams);
        key1.setPivotX(outSize / 2f);
        key1.setPivotY(outSize / 2f);
        return key1;
    }

    @Override
    public KeyItemView createItem(KeyMappingItem key, boolean editing, HalfScreenProvider callback) {
        this.keyItem = key;
        this.callback = callback;
        this.touchHandler = new EditTouchHandler(this.keyItem, this.callback);
        // Called to set the label text; its result is not used here.
        isItemEditable(key);
        setEdit(editing);
        setScale(key.scale);
        return this;
    }

    @Override
    public final KeyMappingItem get() {
        return keyItem;
    }

    @Override
    public final void setEdit(boolean editing) {
        this.editing = editing;
        // A click listener is set only while editing and when a callback exists; otherwise it is
        // cleared.
        super.setOnClickListener(editing && callback != null ? new ForwardingClickListener(callback) : null);
    }

    @Override
    public void setScale(int level) {
        ActivityUtils.applyScaleByLevel(KeyMappingButton.this, level);
        if (keyItem != null) {
            // Writes the level back so the item keeps the applied scale.
            keyItem.scale = level;
        }
    }

    public final boolean isHoldType(KeyMappingItem item) {
        if (item == null) {
            return false;
        }
        // Types 5 and 6 count as hold keys; a null item does not.
        final int ty = item.type();
        return ty == 5 || ty == 6;
    }

    public void pressKey(KeyMappingItem item) {
        ViewUtils2.keySender.press(item, keyStore);
    }

    public void pressSequential(KeyMappingItem item) {
        ViewUtils2.keySender.press(item, keyStore);
        // In-order keys release themselves 32 ms after pressing, so no release is needed at up.
        postDelayed(() -> releaseKeyDelayed(item), 32);
    }

    public void releaseKeyDelayed(KeyMappingItem item) {
        ViewUtils2.keySender.release(item, keyStore);
    }

    public void releaseKey(KeyMappingItem item) {
        ViewUtils2.keySender.release(item, keyStore);
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        // In edit mode, the drag handler consumes every event and no keys are sent.
        if (editing && touchHandler != null) {
            touchHandler.onDragTouch(view, event);
            return true;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                pressTime = SystemClock.elapsedRealtime();
                view.setPressed(true);
                ViewUtils2.setTextPressed(label, true, false);
                ViewUtils2.performPressFeedback(view);
                if (keyItem != null && keyItem.keys != null && !keyItem.keys.isEmpty()) {
                    // Example with three sub-keys: presses post at 0, 16 and 32 ms, or at 0, 128
                    // and 256 ms when sent in order.
                    final int step = keyItem.isSendInOrder() ? 128 : 16;
                    for (int i = 0; i < keyItem.keys.size(); i++) {
                        KeyMappingItem item = keyItem.keys.get(i);
                        Runnable task;
                        if (keyItem.isSendInOrder()) {
                            task = () -> pressSequential(item);
                        } else if (isHoldType(item)) {
                            if (taskCache == null) {
                                taskCache = new HashMap<>(2);
                            }
                            // The cached ticker is reused if the same item is pressed again.
                            task = taskCache.get(item);
                            if (task == null) {
                                task = new KeyMappingTicker(this, item);
                                taskCache.put(item, task);
                            }
                        } else {
                            task = () -> pressKey(item);
                        }
                        postDelayed(task, step * i);
                    }
                }
                break;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_OUTSIDE: {
                view.setPressed(false);
                ViewUtils2.setTextPressed(label, false, false);
                // In-order combinations are skipped because each key was already released after
                // its press.
                if (keyItem != null && keyItem.keys != null && !keyItem.keys.isEmpty() && !keyItem.isSendInOrder()) {
                    final int count = keyItem.keys.size();
                    // keys pressed only moments ago are released after their staggered presses have gone out
                    boolean hasDelay = SystemClock.elapsedRealtime() - pressTime <= 16 * (count - 1);
                    // Example with three keys: an up event within 32 ms of the down gets offset
                    // 48, so releases post at 80, 64 and 48 ms. Later, they post at 32, 16 and 0
                    // ms. Either way, the last key is released first.
                    long offset = hasDelay ? 16 * count : 0;
                    for (int i = 0; i < count; i++) {
                        KeyMappingItem item = keyItem.keys.get(i);
                        // Hold keys are stopped by removing their ticker from the cache and
                        // cancelling its posted callbacks; no release is sent from here.
                        Runnable task = isHoldType(item) ? () -> {
                            if (taskCache != null) {
                                Runnable task1 = taskCache.remove(item);
                                if (task1 != null) {
                                    removeCallbacks(task1);
                                }
                            }
                        } : () -> releaseKey(item);
                        postDelayed(task, offset + 16 * (count - 1 - i));
                    }
                }
                break;
            }
            case MotionEvent.ACTION_MOVE:
                // Moves are consumed so the gesture stays with this view; unhandled actions return
                // false.
                return true;
            default:
                return false;
        }
        return true;
    }

    @Override
    public final boolean isItemEditable(KeyMappingItem item) {
        // Items that are not type 15 return false and leave the label unchanged.
        if (!item.oneOfType(15)) {
            return false;
        }
        if (TextUtils.isEmpty(item.display)) {
            // An empty display text falls back to the default combine label.
            label.setText(R.string.gaming_key_selector_btn_combine);
        } else {
            label.setText(item.display);
        }
        ViewUtils2.setTextPressed(label, false, false);
        updateDetailLabel(item, this.isSelected());
        return true;
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Cancels cached tickers so none keep running after the view leaves the window.
        if (taskCache != null && !taskCache.isEmpty()) {
            for (Runnable value : this.taskCache.values()) {
                removeCallbacks(value);
            }
            taskCache.clear();
        }
    }

    public final void updateDetailLabel(KeyMappingItem item, boolean select) {
        // Deselecting only hides the label. Selecting with a null item does nothing.
        if (!select) {
            if (detailLabel != null) {
                detailLabel.setVisibility(View.GONE);
            }
        } else if (item != null) {
            if (detailLabel == null) {
                final int h = ViewUtils2.dpToPx(14.3f);
                detailLabel = new DetailLabel(getContext());
                int paddingH = ViewUtils2.dpToPx(4.3f);
                detailLabel.setPadding(paddingH, 0, paddingH, 0);
                detailLabel.setGravity(Gravity.CENTER);
                detailLabel.setTextColor(0xFFE7E7E7);
                detailLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 8);
                detailLabel.setBackgroundResource(R.drawable.gaming_view_key_detail_bg);
                LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, h);
                // A negative bottom margin of half the height makes the label straddle the
                // button's bottom edge.
                layoutParams.bottomMargin = -h / 2;
                layoutParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
                addView(detailLabel, layoutParams);
            }
            detailLabel.setVisibility(View.VISIBLE);
            String txt;
            if (item.keys == null || item.keys.isEmpty()) {
                txt = "";
            } else {
                // Sub-key labels are joined with "+". With no sub-keys, the text is empty.
                txt = CollectionUtils.joinToString(item.keys, "+", "", "", -1, "",
                        key -> ActivityUtils.getKeyLabel((KeyMappingItem) key));
            }
            detailLabel.setText(txt);
        }
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        updateDetailLabel(keyItem, selected);
    }

    public static class DetailLabel extends AppCompatTextView {

        public DetailLabel(Context context) {
            super(context);
        }

        @Override
        public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // A width spec of 0 is UNSPECIFIED, so the label measures its full text width
            // regardless of the parent.
            super.onMeasure(0, heightMeasureSpec);
        }
    }
}
