/*
 * Drives one on-screen mapped key: onTouchEvent turns touches into key and mouse events sent
 * through BackKeyState.keySender to the game runtime found from the label's context, and shows the
 * press on the root and label views. setMappingItem picks one of three modes from the item. Lock
 * keys toggle on each touch down and repeat keyUp every 500 ms while held, mouse-move keys send
 * pointer deltas while dragged, and other keys press on down and release on up. The pressed flag
 * is shared between the touch path and the delayed lock runnable.
 */
package com.netease.ncg.hex;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.annotation.UiThread;
import androidx.core.view.ViewCompat;

import com.netease.android.cloudgame.gaming.net.KeyMappingItem;

public final class KeyMappingTouchHandler {
    public final View rootView;
    public final TextView labelView;
    public final TextView subLabelView;
    public float lastX = 0.0f;
    public float lastY = 0.0f;
    @Nullable
    public KeyMappingItem mappingItem;
    @Nullable
    public Runnable lockRunnable;
    public volatile boolean pressed = false;
    public boolean lockMode = false;
    public boolean mouseMoveMode = false;
    @Nullable
    public final GamingRuntime gameSession;

    public KeyMappingTouchHandler(View rootView, TextView labelView, TextView subLabelView) {
        this.rootView = rootView;
        this.labelView = labelView;
        this.subLabelView = subLabelView;
        Context context = labelView.getContext();
        // A label without a context leaves gameSession null; key calls still pass it along, but
        // the lock repeat does not reschedule without it.
        gameSession = context == null ? null : GamingUtils.requireRuntime(context);
    }

    public void setMappingItem(KeyMappingItem mappingItem) {
        this.mappingItem = mappingItem;
        // Changing the item clears pressed without sending a release. Lock is checked before
        // mouse-move in onTouchEvent, so an item with both flags acts as a lock key.
        pressed = false;
        this.lockMode = this.mappingItem != null && this.mappingItem.isLock();
        this.mouseMoveMode = this.mappingItem != null && this.mappingItem.isMouseMove();
    }

    public void releaseLock() {
        // Only a held lock key is released; refreshPressed then sends keyDown, and any pending
        // repeat finds pressed false and stops.
        if (mappingItem != null && mappingItem.isLock() && this.pressed) {
            pressed = false;
            refreshPressed();
        }
    }

    public final void refreshPressed() {
        rootView.setPressed(pressed);
        BackKeyState.setLabelPressed(labelView, pressed, false);
        BackKeyState.setSubLabelPressed(subLabelView, pressed);
        BackKeyState.onKeyPressed(rootView);
        // Pressing starts the repeating keyUp through scheduleLock, and releasing sends a single
        // keyDown.
        if (pressed) {
            scheduleLock();
        } else {
            BackKeyState.keySender.keyDown(mappingItem, gameSession);
        }
    }

    public final boolean onTouchEvent(View v, MotionEvent event) {
        if (lockMode) {
            // Lock keys toggle their pressed state on each touch down.
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    synchronized (this) {
                        // The flip is synchronized so two toggles cannot interleave their read and
                        // write of pressed; refreshPressed then acts on the new value.
                        this.pressed = !this.pressed;
                    }
                    refreshPressed();
                    break;
                case MotionEvent.ACTION_UP:
                // Up, move, cancel and outside are consumed but do nothing, so lifting the finger
                // leaves a lock key in its toggled state.
                case MotionEvent.ACTION_MOVE:
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_OUTSIDE:
                    break;
                default:
                    return false;
            }
            return true;
        } else if (mouseMoveMode) {
            float x = event.getX();
            float y = event.getY();
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    this.lastX = x;
                    // The start point is stored so that each move sends only the change since the
                    // previous event.
                    this.lastY = y;
                    v.setPressed(true);
                    BackKeyState.setLabelPressed(labelView, true, false);
                    BackKeyState.setSubLabelPressed(subLabelView, true);
                    BackKeyState.onKeyPressed(v);
                    BackKeyState.keySender.keyUp(mappingItem, gameSession);
                    if (gameSession != null) {
                        // A mouse-move touch down also calls setMuted(true) on the runtime when
                        // there is one.
                        gameSession.setMuted(true);
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_OUTSIDE:
                    v.setPressed(false);
                    BackKeyState.setLabelPressed(labelView, false, false);
                    BackKeyState.setSubLabelPressed(subLabelView, false);
                    BackKeyState.keySender.keyDown(mappingItem, gameSession);
                    break;
                case MotionEvent.ACTION_MOVE:
                    // Example: a last point of (100, 50) and an event at (110, 45) give dx 10 and
                    // dy -5. These are converted by toMouseDeltaX/Y and sent as motion with codes
                    // 102 and 0, and the new point becomes the base for the next move.
                    double dx = x - this.lastX;
                    double dy = y - this.lastY;
                    this.lastX = x;
                    this.lastY = y;
                    BackKeyState.keySender.sendMotion(gameSession, 102, 0, BackKeyState.toMouseDeltaX(dx),
                            BackKeyState.toMouseDeltaY(dy));
                    break;
                default:
                    return false;
            }
            return true;
        } else {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    v.setPressed(true);
                    BackKeyState.setLabelPressed(labelView, true, false);
                    BackKeyState.setSubLabelPressed(subLabelView, true);
                    BackKeyState.onKeyPressed(v);
                    BackKeyState.keySender.keyUp(mappingItem, gameSession);
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_OUTSIDE:
                    v.setPressed(false);
                    BackKeyState.setLabelPressed(labelView, false, false);
                    BackKeyState.setSubLabelPressed(subLabelView, false);
                    BackKeyState.keySender.keyDown(mappingItem, gameSession);
                    break;
                case MotionEvent.ACTION_MOVE:
                    // Plain keys consume moves without acting, so the key stays pressed while the
                    // finger slides.
                    return true;
                default:
                    // Any other action value returns false and is left to other handlers.
                    return false;
            }
            return true;
        }
    }

    /**
     * Must be UI Thread
     */
    @UiThread
    public final void scheduleLock() {
        // Each call, from the first press and from every repeat, sends keyUp before deciding
        // whether to repeat.
        BackKeyState.keySender.keyUp(mappingItem, gameSession);
        if (lockRunnable == null) {
            // The runnable is built once and reused, so removeCallbacks below can find a pending
            // copy; it reschedules only while the key stays pressed and both the item and the
            // runtime exist.
            lockRunnable = () -> {
                if (pressed && mappingItem != null && gameSession != null) {
                    scheduleLock();
                }
            };
        }
        // A detached label, a released key or a missing item ends the repeat chain.
        if (!ViewCompat.isAttachedToWindow(labelView) || lockRunnable == null || !pressed || mappingItem == null) {
            return;
        }
        if (mappingItem.isLock()) {
            // Removing before posting keeps at most one repeat pending, so a second call does not
            // double the rate: one keyUp every 500 ms.
            labelView.removeCallbacks(lockRunnable);
            labelView.postDelayed(lockRunnable, 500L);
        }
    }
}
