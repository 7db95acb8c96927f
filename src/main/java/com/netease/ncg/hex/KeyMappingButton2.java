/*
 * An on-screen game key that turns touches into key and motion events sent through ViewUtils2's
 * dispatcher to the gaming runtime, or into drag edits while in edit mode. createItem binds a
 * KeyMappingItem, reads its lock and mouse-move flags, and applies the scale and edit state, so it
 * must run before touches do anything. onTouch then picks a handler by item type: plain press and
 * release, a lock toggle that re-sends its state every 500 ms, press with relative motion, or a
 * hold that repeats event 103 every 48 ms. The posted delayed tasks are cancelled on release and
 * when the view leaves its window.
 */
package com.netease.ncg.hex;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.view.ViewCompat;

import com.netease.android.cloudgame.gaming.R;
import com.netease.android.cloudgame.gaming.net.KeyMappingItem;

public final class KeyMappingButton2 extends AppCompatImageView implements KeyItemView, android.view.View.OnTouchListener {

    /**
     * Resolved once from the context in the constructor; setMuted calls check it for null, but
     * sends pass it as it is.
     */
    @Nullable
    public final GamingRuntime overlay;

    @Nullable
    public EditTouchHandler touchHandler;
    public boolean editMode;
    @Nullable
    public KeyMappingItem keyItem;
    @Nullable
    public HalfScreenProvider listener;

    /**
     * The latest hold task; it is replaced on every reschedule, so removeCallbacks always targets
     * the one still pending.
     */
    @Nullable
    public Runnable pressTask;
    /**
     * Created on the first sendKeyState call and reused after that, so it captures the key code
     * from that first call.
     */
    @Nullable
    public Runnable lockTask;
    /**
     * Volatile because posted tasks read them: pressed keeps the hold loop going, and toggled
     * holds the lock key's down or up state.
     */
    public volatile boolean pressed;
    public volatile boolean toggled;
    public boolean lockable;
    public boolean mouseMoveMode;
    public float lastX;
    public float lastY;

    @Override
    public final boolean isItemEditable(KeyMappingItem keyMappingItem) {
        boolean result = false;
        if (keyMappingItem.oneOfType(new int[]{3, 2, 4, 5, 6})) {
            this.toggled = false;
            KeyMappingItem item = this.keyItem;
            this.lockable = item != null && item.isLock();
            item = this.keyItem;
            this.mouseMoveMode = item != null && item.isMouseMove();
            this.setScaleType(ImageView.ScaleType.FIT_CENTER);
            this.setPressVisual(false);
            result = true;
        }

        return result;
    }

    @Override
    public void setScale(int scale) {
        // The bound item, if there is one, also takes the new scale.
        GamingUtils.applyScale(this, scale);
        KeyMappingItem item = this.keyItem;
        if (item != null) {
            item.scale = scale;
        }

    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        // In edit mode every touch goes to the drag handler and is consumed, so no key events are
        // sent while editing; without a handler, touches fall through to key handling.
        if (this.editMode && touchHandler != null) {
            EditTouchHandler handler = this.touchHandler;
            if (handler != null) {
                handler.onDragTouch(v, event);
            }
            return true;
        } else {
            KeyMappingItem keyItem = this.keyItem;
            if (keyItem == null) {
                return false;
            }
            int type = keyItem.type();
            // Types 2, 3 and 4 send key codes 0, 2 and 1, each choosing lock, then mouse-move,
            // then normal handling in that priority; types 5 and 6 are hold buttons with opposite
            // directions; any other type leaves the touch unconsumed.
            switch (type) {
                case 2:
                    if (this.lockable) {
                        return this.handleLockTouch(v, event, 0);
                    } else if (this.mouseMoveMode) {
                        return this.handleMouseMoveTouch(v, event, 0);
                    } else {
                        return this.handleNormalTouch(v, event, 0);
                    }
                case 3:
                    if (this.lockable) {
                        return this.handleLockTouch(v, event, 2);
                    } else if (this.mouseMoveMode) {
                        return this.handleMouseMoveTouch(v, event, 2);
                    } else {
                        return this.handleNormalTouch(v, event, 2);
                    }
                case 4:
                    if (this.lockable) {
                        return this.handleLockTouch(v, event, 1);
                    } else if (this.mouseMoveMode) {
                        return this.handleMouseMoveTouch(v, event, 1);
                    } else {
                        return this.handleNormalTouch(v, event, 1);
                    }
                case 5:
                    return this.handleHoldTouch(v, event, true);
                case 6:
                    return this.handleHoldTouch(v, event, false);
                default:
                    return false;
            }
        }
    }

    @UiThread
    public final void sendKeyState(int keyCode) {
        // Sends 100 while toggled and 101 otherwise, the same down and up codes the normal handler
        // uses.
        ViewUtils2.dispatcher.send(overlay, toggled ? 100 : 101, keyCode, 0, 0, 0);
        if (lockTask == null) {
            // The repeat task re-sends only while still toggled, bound and given a runtime; each
            // run re-arms itself by calling this method again.
            lockTask = () -> {
                if (toggled && keyItem != null && overlay != null) {
                    sendKeyState(keyCode);
                }
            };
        }
        // Nothing is scheduled while detached; onDetachedFromWindow has already removed any
        // pending task.
        if (!ViewCompat.isAttachedToWindow(this)) {
            return;
        }
        Runnable lock = this.lockTask;
        if (lock == null) {
            return;
        }
        if (!toggled) {
            return;
        }
        KeyMappingItem item = this.keyItem;
        if (item != null && item.isLock()) {
            // Removing before posting keeps at most one lockTask pending, so the 500 ms cadence
            // holds even with quick taps.
            this.removeCallbacks(lockTask);
            this.postDelayed(this.lockTask, 500L);
        }
    }

    public final boolean handleLockTouch(View v, MotionEvent event, int key) {
        // Only action 0 (down) acts: the first tap flips toggled on, sends 101's partner 100 and
        // repeats every 500 ms; the second sends 101, and the pending repeat sees toggled false
        // and stops. Other actions are consumed and ignored.
        if (event.getAction() == 0) {
            if (this.overlay != null) this.overlay.setMuted(true);
            synchronized(this) {
                this.toggled = !this.toggled;
            }

            ViewUtils2.prepareTouch(v);
            v.setPressed(this.toggled);
            this.setPressVisual(this.toggled);
            this.sendKeyState(key);
        }
        return true;
    }

    public final boolean handleNormalTouch(View v, MotionEvent event, int key) {
        // Action 0 is down; 1, 3 and 4 (up, cancel, outside) each release with 101; any other
        // action is consumed with no effect.
        switch (event.getAction()) {
            case 0:
                ViewUtils2.prepareTouch(v);
                v.setPressed(true);
                this.setPressVisual(true);
                if (overlay != null) this.overlay.setMuted(true);
                ViewUtils2.dispatcher.send(overlay, 100, key, 0, 0, 0);
                break;
            case 1:
            case 3:
            case 4:
                v.setPressed(false);
                this.setPressVisual(false);
                ViewUtils2.dispatcher.send(this.overlay, 101, key, 0, 0, 0);
        }

        return true;
    }

    public final boolean handleMouseMoveTouch(View v, MotionEvent event, int key) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getAction()) {
            case 0:
                ViewUtils2.prepareTouch(v);
                v.setPressed(true);
                this.setPressVisual(true);
                // Recording the start point on down makes the first move delta relative to this
                // touch, not the previous gesture.
                this.lastX = x;
                this.lastY = y;
                if (overlay != null) this.overlay.setMuted(true);
                ViewUtils2.dispatcher.send(overlay, 100, key, 0, 0, 0);
                break;
            case 1:
            case 3:
            case 4:
                v.setPressed(false);
                this.setPressVisual(false);
                ViewUtils2.dispatcher.send(overlay, 101, key, 0, 0, 0);
                break;
            case 2:
                // A move (2) sends the change since the last point as event 102 after ViewUtils2
                // scaling; e.g. going from x=10 to x=25 gives a raw dx of 15 before scaling.
                double dx = x - this.lastX;
                double dy = y - this.lastY;
                this.lastX = x;
                this.lastY = y;
                ViewUtils2.dispatcher.sendMove(overlay, 102, 0, ViewUtils2.scaleDeltaX(dx), ViewUtils2.scaleDeltaY(dy));
                break;
        }

        return true;
    }

    public final boolean handleHoldTouch(View v, MotionEvent event, final boolean keyDirection) {
        switch (event.getAction()) {
            case 0:
                ViewUtils2.prepareTouch(v);
                v.setPressed(true);
                this.setPressVisual(true);
                this.pressed = true;
                // After 48 ms, and then every 48 ms through scheduleHold, event 103 is sent with
                // +1 when keyDirection is true and -1 when it is false, for as long as pressed
                // stays true.
                this.pressTask = () -> {
                    if (!pressed) return;
                    int dispatch = keyDirection ? 1 : -1;
                    ViewUtils2.getDispatcher().send(overlay, 103, 0, 0, 0, dispatch);
                    scheduleHold(keyDirection);
                };
                this.postDelayed(this.pressTask, 48L);
                return true;
            case 1:
            case 3:
            case 4:
                v.setPressed(false);
                this.setPressVisual(false);
                // Cancelling the latest pressTask stops the pending run, and clearing pressed
                // stops a run already under way from rescheduling.
                Runnable task = this.pressTask;
                if (task != null) {
                    this.removeCallbacks(task);
                }

                this.pressed = false;
                return true;
            // Moves are consumed but leave the hold running; other actions are not consumed.
            case 2:
                return true;
            default:
                return false;
        }
    }

    public final void scheduleHold(boolean keyDirection) {
        // A new task is stored in pressTask before it is posted, so a release can always cancel
        // the pending one.
        this.pressTask = () -> {
            if (!pressed) return;
            int dispatch = keyDirection ? 1 : -1;
            ViewUtils2.getDispatcher().send(overlay, 103, 0, 0, 0, dispatch);
            scheduleHold(keyDirection);
        };
        this.postDelayed(this.pressTask, 48L);
    }

    public final void setPressVisual(boolean pressed) {
        // Padding goes from 10 dp to 11 dp while pressed, which shrinks the icon slightly as press
        // feedback.
        int offset = ViewUtils2.dp(pressed ? 11 : 10);
        this.setPadding(offset, offset, offset, offset);
    }

    @Override
    public final void setEdit(boolean edit) {
        // A forwarding click listener exists only in edit mode with a listener set; otherwise null
        // removes any earlier one.
        this.editMode = edit;
        ForwardingClickListener l = null;
        if (edit && this.listener != null) {
            l = new ForwardingClickListener(this.listener);
        }

        super.setOnClickListener(l);
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Clearing pressed and removing both tasks means no repeats keep running for a detached
        // view.
        this.pressed = false;
        Runnable task = this.pressTask;
        if (task != null) {
            this.removeCallbacks(task);
        }

        Runnable lock = this.lockTask;
        if (lock != null) {
            this.removeCallbacks(lock);
        }

    }

    @Override
    public KeyItemView createItem(KeyMappingItem keyMappingItem, boolean edit, HalfScreenProvider listener) {
        // Fields are set first because isItemEditable and setScale read the bound item; the result
        // of isItemEditable is ignored.
        this.keyItem = keyMappingItem;
        this.listener = listener;
        this.touchHandler = new EditTouchHandler(keyMappingItem, listener);
        this.isItemEditable(keyMappingItem);
        this.setEdit(edit);
        this.setScale(keyMappingItem.scale);
        return this;
    }

    @Override
    public final KeyMappingItem get() {
        return this.keyItem;
    }

    public KeyMappingButton2(@NonNull Context context) {
        super(context, null, 0);
        this.overlay = GamingUtils.requireRuntime(context);
        this.listener = null;
        this.editMode = false;
        this.pressed = false;
        this.toggled = false;
        this.lockable = false;
        this.mouseMoveMode = false;
        this.lastX = 0.0F;
        this.lastY = 0.0F;
        this.setBackgroundResource(R.drawable.gaming_icon_normalkey_bg);
        // Touches are routed through onTouch from the start, before any item is bound.
        this.setOnTouchListener(this);
    }

    public static KeyMappingButton2 create(@NonNull FrameLayout parent, @NonNull KeyMappingItem keyItem) {
        // A square 40 dp button whose margins come from the item's x, y and the size; centring the
        // pivot makes setScale grow it from the middle.
        final int d = ViewUtils2.dp(40);
        KeyMappingButton2 btn = new KeyMappingButton2(parent.getContext());
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(d, d);
        lp.topMargin = ViewUtils2.toTopMargin(keyItem.y, d);
        lp.leftMargin = ViewUtils2.toLeftMargin(keyItem.x, d);
        parent.addView(btn, lp);
        btn.setPivotX((float)d / 2.0F);
        btn.setPivotY((float)d / 2.0F);
        return btn;
    }

}
