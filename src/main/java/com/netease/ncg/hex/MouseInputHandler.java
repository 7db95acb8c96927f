/*
 * Turns touches on one bound view into input messages for a GamingSession, choosing the
 * translation by mouse type. bind installs a new MouseTouchListener on the view. When the view
 * changes, it unhooks and releases the previous listener, and on first use it takes the session
 * from the view's context. Every listener reads the outer inputSession and targetView fields, so
 * bind must run before touches arrive. Positions go through MouseUtils, either as absolute screen
 * coordinates or as scaled deltas.
 */
package com.netease.ncg.hex;

import android.annotation.SuppressLint;
import android.os.SystemClock;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.GestureDetectorCompat;

import com.netease.android.cloudgame.gaming.Input.InputView;
import com.netease.android.cloudgame.gaming.net.KeyMappingResponse;

import java.util.LinkedHashSet;
import java.util.Set;

public final class MouseInputHandler {

  /**
   * Touch listener with a release hook, which bind calls when it moves to a different view.
   */
  public interface MouseTouchListener extends View.OnTouchListener {
    void release();
  }

  @Nullable public GamingSession inputSession;
  @Nullable public View targetView;
  @NonNull public InputView.MouseType mouseType = InputView.MouseType.NONE;
  /**
   * Pointer ids currently down in MultiTouchListener, in press order; ACTION_CANCEL uses it to
   * send message 3 for each pointer still down.
   */
  public final Set<Integer> pressedPointers = new LinkedHashSet<>();
  @Nullable public MouseTouchListener touchListener = null;

  /**
   * A null view is ignored. Binding the same view again replaces the listener without calling
   * release on the old one, because the unhook path runs only when the view changes.
   */
  public void bind(@Nullable View targetView, InputView.MouseType type) {
    if (targetView == null) {
      return;
    }
    if (inputSession == null) {
      // Resolved once, from the first bound view's context, and kept for later binds.
      inputSession = ActivityUtils.requireRuntime(targetView.getContext());
    }
    if (mouseType.equals(type) && targetView.equals(this.targetView)) {
      Logger2.verboseObjects("double request skipping");
    }

    // The old view is made non-clickable and loses its listener, so it stops feeding the session.
    if (!targetView.equals(this.targetView) && this.targetView != null) {
      this.targetView.setClickable(false);
      this.targetView.setOnTouchListener(null);
      if (touchListener != null) {
        touchListener.release();
      }
    }
    this.targetView = targetView;
    targetView.setClickable(true);

    // The listener is picked by the ordinal of the mouse type
    switch (type.ordinal()) {
      // Ordinal 0 leaves a null listener, so the view handles no input. An ordinal above 4 throws
      // after the view has already been made clickable, and before any listener is set.
      case 0:
        touchListener = null;
        break;
      case 1:
        touchListener = new AbsoluteTouchListener();
        break;
      case 2:
        touchListener = new GestureMouseListener();
        break;
      case 3:
        touchListener = new RelativeTouchListener();
        break;
      case 4:
        touchListener = new MultiTouchListener();
        break;
      default:
        throw new IllegalArgumentException("nonsupport mouse type");
    }

    targetView.setOnTouchListener(touchListener);
  }

  /** 相对移动，位移按屏幕尺寸缩放 */
  @Deprecated
  public final class RelativeTouchListener implements MouseTouchListener {

    /**
     * Last touch position, refreshed on every down and move, so each move sends only its own
     * delta.
     */
    public float lastX = 0;
    public float lastY = 0;

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View v, MotionEvent event) {
      final float x = event.getX();
      final float y = event.getY();

      switch (event.getActionMasked()) {
        case MotionEvent.ACTION_DOWN:
          lastX = x;
          lastY = y;
          if (inputSession != null) {
            // Down sends message 112 and up or cancel sends 114, with no position; only moves
            // carry data.
            inputSession.sendMessage(112, 0, 2);
          }
          return true;
        case MotionEvent.ACTION_MOVE:
          // The width factor is 16*10*2*2 = 640 and the height factor 9*10*2*2 = 360, times the
          // sensitivity, divided by the layout size. E.g. deltaX 54 on a 1080-wide layout at
          // sensitivity 1 gives 54*640/1080 = 32 before toScaledDelta. A layout size of 0 sends 0.
          double deltaX = x - lastX;
          double deltaY = y - lastY;
          lastX = x;
          lastY = y;
          if (inputSession != null) {
            inputSession.sendMessage(
                113,
                0,
                2,
                MouseUtils.toScaledDelta(
                    BackKeyState.layoutWidth > 0
                        ? deltaX * 16 * 10 * 2 * 2 * ViewUtils2.mouseSensitivity / BackKeyState.layoutWidth
                        : 0),
                MouseUtils.toScaledDelta(
                    BackKeyState.layoutHeight > 0
                        ? deltaY * 9 * 10 * 2 * 2 * ViewUtils2.mouseSensitivity / BackKeyState.layoutHeight
                        : 0));
          }
          return true;
        case MotionEvent.ACTION_UP:
          // performClick runs on up only; cancel skips it and shares the end message.
          v.performClick();
          // fallthrough
        case MotionEvent.ACTION_CANCEL:
          if (inputSession != null) {
            inputSession.sendMessage(114, 0, 2);
          }
          return true;
      }
      return false;
    }

    @Override
    public void release() {}
  }

  /**
   * Forwards each finger as its own pointer in absolute screen coordinates: message 1 on press, 2
   * for every pointer on move, and 3 on lift, with the platform pointer id as the last argument.
   */
  public final class MultiTouchListener implements MouseTouchListener {

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public final boolean onTouch(View v, MotionEvent event) {
      // The action index identifies the pointer for down and up actions; ACTION_MOVE ignores it
      // and loops over all pointers.
      final int absPointerIndex = event.getActionIndex();
      final int pointerId = event.getPointerId(absPointerIndex);
      switch (event.getActionMasked()) {
        case MotionEvent.ACTION_DOWN:
        case MotionEvent.ACTION_POINTER_DOWN:
          if (inputSession != null) {
            // Touch here unmutes the session, while AbsoluteTouchListener mutes it on down.
            inputSession.setMuted(false);
          }
          final float touchX = event.getX(absPointerIndex);
          final float touchY = event.getY(absPointerIndex);
          if (inputSession != null) {
            inputSession.sendMessage(
                1,
                MouseUtils.toScreenX(touchX),
                MouseUtils.toScreenY(touchY),
                pointerId);
          }
          pressedPointers.add(pointerId);
          break;
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_OUTSIDE:
        case MotionEvent.ACTION_POINTER_UP:
          final float touchX2 = event.getX(absPointerIndex);
          final float touchY2 = event.getY(absPointerIndex);
          if (inputSession != null) {
            inputSession.sendMessage(
                3,
                MouseUtils.toScreenX(touchX2),
                MouseUtils.toScreenY(touchY2),
                pointerId);
          }
          pressedPointers.remove(pointerId);
          break;
        case MotionEvent.ACTION_MOVE:
          for (int index = 0, count = event.getPointerCount(); index < count; index++) {
            final int pointerId2 = event.getPointerId(index);
            final float x1 = event.getX(index);
            final float y1 = event.getY(index);
            if (inputSession != null) {
              inputSession.sendMessage(
                  2, MouseUtils.toScreenX(x1), MouseUtils.toScreenY(y1), pointerId2);
            }
          }
          break;
        // The acting pointer is removed first. Every other pointer still down then gets message 3,
        // all with the acting pointer's coordinates. The set is cleared, and message 4 is sent for
        // the acting pointer.
        case MotionEvent.ACTION_CANCEL:
          final float touchX3 = event.getX(absPointerIndex);
          final float touchY3 = event.getY(absPointerIndex);
          pressedPointers.remove(pointerId);
          for (Integer pointerId3 : pressedPointers) {
            if (inputSession != null) {
              inputSession.sendMessage(
                  3,
                  MouseUtils.toScreenX(touchX3),
                  MouseUtils.toScreenY(touchY3),
                  pointerId3);
            }
          }
          pressedPointers.clear();
          if (inputSession != null) {
            inputSession.sendMessage(
                4,
                MouseUtils.toScreenX(touchX3),
                MouseUtils.toScreenY(touchY3),
                pointerId);
          }
          break;
      }
      // Every action is consumed, so the view receives the whole gesture.
      return true;
    }

    @Override
    public void release() {}
  }

  /**
   * Turns a touch into mouse events: absolute or relative moves depending on
   * BackKeyState.localMouse, plus a press and release.
   */
  public final class AbsoluteTouchListener implements MouseTouchListener {
    /**
     * Stored after the switch for down and local-mouse moves, and inside the relative branch; up
     * and cancel leave it as is.
     */
    public float lastX = 0;
    public float lastY = 0;

    /**
     * -1 means not loaded yet; the first onTouch reads the scaled slop from the touched view's
     * ViewConfiguration.
     */
    public float touchSlop = -1;

    /**
     * elapsedRealtime of the previous down, in milliseconds, compared against the 400 ms
     * repeat-tap window.
     */
    public long lastTapTime = 0;
    /**
     * Set when button event 100 was sent in touch-mouse mode, so the matching 101 on up is still
     * sent if localMouse has changed in between.
     */
    public boolean dragging = false;

    /**
     * Set to false for a cloud PC request; otherwise null until the key mappings are loaded, then
     * taken from the mapping's flag. While it is null or false, each down sends button event 100
     * and each up sends 101.
     */
    @Nullable public Boolean touchMouseEnabled;

    public AbsoluteTouchListener() {
      if (inputSession != null
          && inputSession.getCurrentRequest() != null
          && inputSession.getCurrentRequest().isCloudPc()) {
        this.touchMouseEnabled = false;
      }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View v, MotionEvent event) {
      if (touchSlop < 0) {
        touchSlop = ViewConfiguration.get(v.getContext()).getScaledTouchSlop();
      }
      // Retried on each touch while still null, so the flag is picked up once the key mappings
      // arrive; a null allKeyMappings leaves it null.
      if (touchMouseEnabled == null && inputSession != null) {
        KeyMappingResponse.AllKeyMappingResponse keymapResponse =
            inputSession.getTimerController().getController().allKeyMappings;
        touchMouseEnabled =
            keymapResponse != null ? Boolean.valueOf(keymapResponse.isTouchMouseABSEnable()) : null;
      }

      final float x = event.getX();
      final float y = event.getY();

      switch (event.getActionMasked()) {
        case MotionEvent.ACTION_DOWN:
          if (inputSession != null) {
            inputSession.setMuted(true);
          }
          if (inputSession != null) {
            final long now = SystemClock.elapsedRealtime();
            // The cursor is moved before the press unless this down is within 400 ms of the last
            // one and within slop on both axes. That way a quick repeat tap presses at the
            // previous spot.
            if ((now - lastTapTime > 400L
                    || (Math.abs(lastX - x) > touchSlop || Math.abs(lastY - y) > touchSlop))
                && BackKeyState.localMouse) {
              MouseUtils.inputCommands.sendMoveEvent(
                  inputSession, 102, 1, MouseUtils.toScreenX(x), MouseUtils.toScreenY(y));
            }
            // In touch-mouse mode, event 100 is sent only with a local mouse, and dragging is set;
            // outside that mode it is always sent.
            if (Boolean.TRUE.equals(touchMouseEnabled)) {
              if (BackKeyState.localMouse) {
                MouseUtils.inputCommands.sendButtonEvent(inputSession, 100, 0, 0, 0, 0);
                dragging = true;
              }
            } else {
              MouseUtils.inputCommands.sendButtonEvent(inputSession, 100, 0, 0, 0, 0);
            }
          }

          // Recorded even when there is no session.
          lastTapTime = SystemClock.elapsedRealtime();
          break;
        case MotionEvent.ACTION_MOVE:
          if (BackKeyState.localMouse) {
            // An absolute move is sent only when at least one axis changed. lastX and lastY still
            // update after the switch.
            if (inputSession != null && (lastX != x || lastY != y)) {
              MouseUtils.inputCommands.sendMoveEvent(
                  inputSession, 102, 1, MouseUtils.toScreenX(x), MouseUtils.toScreenY(y));
            }
          } else {
            // Relative mode sends the per-event delta with mode argument 0 and returns early,
            // having stored the position itself.
            double deltaX = x - lastX;
            double deltaY = y - lastY;
            lastX = x;
            lastY = y;
            MouseUtils.inputCommands.sendMoveEvent(
                inputSession, 102, 0, MouseUtils.deltaX(deltaX), MouseUtils.deltaY(deltaY));
            return true;
          }
          break;
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:
        case MotionEvent.ACTION_OUTSIDE:
        case MotionEvent.ACTION_POINTER_UP:
          // When two pointers are down at the lift, button event 100 and aux event 101 are also
          // sent, each with argument 2, before the usual release.
          if (event.getPointerCount() == 2) {
            if (inputSession != null) {
              MouseUtils.inputCommands.sendButtonEvent(inputSession, 100, 2, 0, 0, 0);
              MouseUtils.inputCommands.sendAuxButtonEvent(inputSession, 101, 2, 0, 0, 0);
            }
          }
          if (inputSession != null) {
            if (Boolean.TRUE.equals(touchMouseEnabled)) {
              // Event 101 goes out when a local mouse is active or a drag was marked, and dragging
              // is then cleared.
              if (BackKeyState.localMouse || dragging) {
                MouseUtils.inputCommands.sendButtonEvent(inputSession, 101, 0, 0, 0, 0);
                dragging = false;
              }
            } else {
              MouseUtils.inputCommands.sendButtonEvent(inputSession, 101, 0, 0, 0, 0);
            }
          }
          return true;
        case MotionEvent.ACTION_HOVER_MOVE:
        case MotionEvent.ACTION_SCROLL:
        case MotionEvent.ACTION_HOVER_ENTER:
        case MotionEvent.ACTION_HOVER_EXIT:
        case MotionEvent.ACTION_BUTTON_PRESS:
        case MotionEvent.ACTION_BUTTON_RELEASE:
          // Hover, scroll and button actions are returned unconsumed, without touching the stored
          // position.
          return false;

        default:
          // Other actions are consumed without updating lastX and lastY.
          return true;
      }
      lastX = x;
      lastY = y;
      return true;
    }

    @Override
    public void release() {}
  }

  /**
   * Trackpad-style input: finger moves become relative cursor deltas, a tap sends button events
   * 100 and 101, and a long press sends 100 with a vibration and 101 on lift. Events from a mouse
   * device still run through the switch, but they are not consumed and skip the detector.
   */
  public final class GestureMouseListener implements MouseTouchListener {

    public float downX = 0;
    public float downY = 0;

    /**
     * Pointer used for movement deltas; -1 until the first down.
     */
    public int pointerId = -1;
    public boolean longPressed = false;

    @Nullable public GestureDetectorCompat detector;

    public GestureMouseListener() {
      // Without a bound view no detector is made, so taps and long presses go unrecognised; bind
      // sets targetView before building this listener.
      if (targetView == null) {
        return;
      }

      detector =
          new GestureDetectorCompat(
              targetView.getContext(),
              new GestureDetector.OnGestureListener() {
                @Override
                public boolean onDown(MotionEvent e) {
                  return false;
                }

                @Override
                public void onShowPress(MotionEvent e) {}

                @Override
                public boolean onSingleTapUp(MotionEvent e) {
                  MouseUtils.inputCommands.sendButtonEvent(inputSession, 100, 0, 0, 0, 0);
                  MouseUtils.inputCommands.sendAuxButtonEvent(inputSession, 101, 0, 0, 0, 0);
                  return false;
                }

                @Override
                public boolean onScroll(
                    MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                  return false;
                }

                @Override
                public void onLongPress(MotionEvent e) {
                  if (e.getEventTime() != e.getDownTime()) {
                    return;
                  }
                  // longPressed makes the later lift send event 101 to end the long press.
                  longPressed = true;
                  MouseUtils.inputCommands.sendButtonEvent(inputSession, 100, 0, 0, 0, 0);
                  if (targetView != null) {
                    MouseUtils.vibrateFeedback(targetView);
                  }
                }

                @Override
                public boolean onFling(
                    MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                  return false;
                }
              });
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View v, MotionEvent event) {
      boolean isMouse = InputDeviceHub.isMouse(event.getDevice());

      switch (event.getActionMasked()) {
        case MotionEvent.ACTION_HOVER_EXIT:
        case MotionEvent.ACTION_HOVER_MOVE:
        case MotionEvent.ACTION_HOVER_ENTER:
        case MotionEvent.ACTION_SCROLL:
        case MotionEvent.ACTION_BUTTON_PRESS:
        case MotionEvent.ACTION_BUTTON_RELEASE:
          return false;

        case MotionEvent.ACTION_DOWN:
          if (inputSession != null) {
            // The session is muted unless the down comes from a mouse device.
            inputSession.setMuted(!isMouse);
          }
          {
            final int index = event.getActionIndex();
            this.pointerId = event.getPointerId(index);
            this.downX = event.getX(index);
            this.downY = event.getY(index);
            this.longPressed = false;
          }
          break;

        case MotionEvent.ACTION_MOVE:
          {
            // If the tracked pointer is gone, tracking restarts on the pointer at the action index
            // (0 for a move), from the first pointer's position. That move then sends a zero delta
            // instead of a jump.
            int index = event.findPointerIndex(pointerId);
            if (index == -1) {
              this.downX = event.getX();
              this.downY = event.getY();
              index = event.getActionIndex();
              this.pointerId = event.getPointerId(index);
            }
            final float moveX = event.getX(index);
            final float moveY = event.getY(index);
            // Deltas are measured from the previous move, because downX and downY advance on each
            // move.
            final double deltaX = moveX - downX;
            final double deltaY = moveY - downY;
            downX = moveX;
            downY = moveY;
            MouseUtils.inputCommands.sendMoveEvent(
                inputSession, 102, 0, MouseUtils.deltaX(deltaX), MouseUtils.deltaY(deltaY));
          }
          break;

        case MotionEvent.ACTION_POINTER_UP:
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:
        case MotionEvent.ACTION_OUTSIDE:
          if (event.getPointerCount() == 2) {
            if (inputSession != null) {
              MouseUtils.inputCommands.sendButtonEvent(inputSession, 100, 2, 0, 0, 0);
              MouseUtils.inputCommands.sendAuxButtonEvent(inputSession, 101, 2, 0, 0, 0);
            }
          }
          // Only a lift after a recognised long press sends event 101; a tap's 101 comes from
          // onSingleTapUp.
          if (longPressed) {
            if (inputSession != null) {
              MouseUtils.inputCommands.sendButtonEvent(inputSession, 101, 0, 0, 0, 0);
            }
          }
          break;
      }
      // Mouse-device events are returned unconsumed and never reach the detector.
      if (isMouse) {
        return false;
      }
      // Send gestures to the detector so tap and longPress work more reliably.

      if (detector != null) {
        detector.onTouchEvent(event);
      }

      return true;
    }

    @Override
    public void release() {
      if (detector != null) {
        detector = null;
      }
    }
  }
}
