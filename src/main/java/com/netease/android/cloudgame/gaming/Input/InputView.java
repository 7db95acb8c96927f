/*
 * Routes every input the game screen receives to the gaming runtime, sorting it by source device:
 * gamepads go to the touch state, physical keyboards to GameKeyEventHandler, mice to pointer
 * messages, and a visible local soft keyboard gets whatever key events remain. On-screen control
 * layouts are built lazily, one per keyboard type. They are switched by handlers that the global
 * event bus calls once the view has registered on attach. Pointer button state (the left, middle
 * and right pending flags in inputState.pointerState) is set on press and cleared on release, so
 * presses and releases pair up across separate events. Attaching registers the bus, a device
 * listener and a cursor image, and detaching undoes the first two and releases pointer capture, so
 * all bus-driven behaviour depends on the view being in a window.
 */
package com.netease.android.cloudgame.gaming.Input;

import android.content.Context;
import android.hardware.input.InputManager;
import android.os.Build;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.InputDevice;
import android.view.InputEvent;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;

import com.netease.android.cloudgame.enhance.analysis.ReporterImpl;
import com.netease.android.cloudgame.gaming.R;
import com.netease.android.cloudgame.gaming.core.IRtcReporter;
import com.netease.android.cloudgame.gaming.core.RuntimeRequest;
import com.netease.android.cloudgame.gaming.ws.data.ServerInputData;
import com.netease.android.cloudgame.utils.ExtFunctionsKt;
import com.netease.ncg.hex.AppHolder;
import com.netease.ncg.hex.CursorOverlayController;
import com.netease.ncg.hex.FloatOverlay;
import com.netease.ncg.hex.EmptyOverlayListener;
import com.netease.ncg.hex.EventBus;
import com.netease.ncg.hex.GameInfoLoader;
import com.netease.ncg.hex.GameKeyEventHandler;
import com.netease.ncg.hex.GamingLoadingController;
import com.netease.ncg.hex.GamingRuntime;
import com.netease.ncg.hex.GamingUtils;
import com.netease.ncg.hex.InputDeviceHub;
import com.netease.ncg.hex.InputDeviceMonitor;
import com.netease.ncg.hex.InputMonitor;
import com.netease.ncg.hex.InputState;
import com.netease.ncg.hex.KeyMappingLayout;
import com.netease.ncg.hex.LocalSoftKeyboardView;
import com.netease.ncg.hex.MiniConfig2;
import com.netease.ncg.hex.MouseInputHandler;
import com.netease.ncg.hex.BackKeyState;
import com.netease.ncg.hex.ViewUtils2;
import com.netease.ncg.hex.MouseViewLayer;
import com.netease.ncg.hex.NcgLogger;
import com.netease.ncg.hex.OnEventTarget;
import com.netease.ncg.hex.KeyAndTouchTracker;
import com.netease.ncg.hex.RtcReporter;
import com.netease.ncg.hex.RttProbe;
import com.netease.ncg.hex.StringUtils;
import com.netease.ncg.hex.ThreadPolicies;
import com.netease.ncg.hex.VisibilityController;

public final class InputView extends FrameLayout {

    /**
     * Holds the runtime as inputController and the onlyGamePad flag; its pointerState carries the
     * pending-button flags that pair press and release messages across events.
     */
    public final InputState inputState = new InputState();

    /**
     * Last applied config whose type is not SIMPLE_KEYBOARD; refreshes and isJoyPadEvent read it,
     * so a simple-keyboard request never replaces the underlying layout type.
     */
    @NonNull public KeyBoardConfig keyBoardConfig;

    public final GamingRuntime runtime;
    public final InputMonitor monitor;
    /**
     * Receives the view from obtainMouseView plus a mouse type on every applied config change.
     */
    public final MouseInputHandler keyBoardRequests = new MouseInputHandler();

    /**
     * Holds the downloader, created lazily on the first server screenshot command (code 108).
     */
    @Nullable
    public final EmptyOverlayListener serverHandler;
    /**
     * Fixed at construction from the current request; when true, on(KeyBoardConfig) remaps every
     * request to a gamepad-only layout.
     */
    public final boolean onlyGamePad;
    public final GameInfoLoader tracker = new GameInfoLoader();
    @Nullable
    public MouseViewLayer mouseView;
    @Nullable
    public KeyMappingLayout keyMouseView;
    @Nullable
    public KeyMappingLayout joyPadView;
    @Nullable
    public VirtualSimpleKeyBoardView keyBoardView;
    /**
     * Last alpha received; kept so that key-mapping layouts created after the alpha change still
     * get it in obtainMouseView.
     */
    @Nullable
    public JoyPadAlphaEvent joyPadAlpha;
    /**
     * Sees every key, touch and generic motion event; its waitingReply flag is cleared by the
     * matching "0 " reply in on(ServerInputData).
     */
    public final RttProbe rttProbe;

    public InputView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs, 0);

        runtime = GamingUtils.requireRuntime(getContext());
        // False when the runtime has no current request.
        onlyGamePad = runtime.getCurrentRequest() != null
                && runtime.getCurrentRequest().onlyGamePad;

        inputState.inputController = runtime;
        inputState.onlyGamePad = runtime.getCurrentRequest() != null
                && runtime.getCurrentRequest().onlyGamePad;
        monitor = runtime.getConfigController();
        serverHandler = new EmptyOverlayListener();

        this.rttProbe = new RttProbe(runtime);
        // Starts in KEY_MOUSE; the mouse type depends on whether PC control mode is active.
        keyBoardConfig = new KeyBoardConfig(KeyBoardType.KEY_MOUSE, MiniConfig2.INSTANCE.isPcControlType() ? MouseType.TOUCH_MOUSE : MouseType.MOBILE_MOVE_MOUSE);
        // Applying the initial config through the bus handler builds and binds the first layout
        // and posts its request before any input arrives; enabled is false here.
        on(keyBoardConfig);
    }

    /**
     * Obtain single instance mouse view
     */
    @Nullable
    public View obtainMouseView(@NonNull KeyBoardRequest request) {
        // Each case builds its layout only on its first call and reuses it afterwards;
        // SIMPLE_KEYBOARD returns null, so the caller binds a null view for it.
        View view = null;

        switch (request.config.type) {
            case ONLY_MOUSE:
                if (mouseView == null) {
                    mouseView = new MouseViewLayer(this);
                }
                view = mouseView.getMouseView();
                break;
            case KEY_MOUSE:
                if (keyMouseView == null) {
                    keyMouseView = new KeyMappingLayout(this, KeyBoardType.KEY_MOUSE);
                }
                // Alpha is reapplied on every call, so a cached layout always matches the last
                // JoyPadAlphaEvent.
                if (joyPadAlpha != null) {
                    keyMouseView.setAlpha(joyPadAlpha.alpha);
                }
                view = keyMouseView.getMouseView();
                break;
            case JOY_PAD:
                if (joyPadView == null) {
                    joyPadView = new KeyMappingLayout(this, KeyBoardType.JOY_PAD);
                }
                if (joyPadAlpha != null) {
                    joyPadView.setAlpha(joyPadAlpha.alpha);
                }
                view = joyPadView.getMouseView();
                break;
            case SIMPLE_KEYBOARD:
                break;
            default:
                // A new KeyBoardType needs a case here, or every config change carrying it throws.
                throw new IllegalArgumentException("unknown keyboard event");
        }

        // The simple keyboard view is created on the first call whatever the type, which is what
        // later makes the local-pad fallback in dispatchKeyEvent reachable.
        if (keyBoardView == null) {
            keyBoardView = new VirtualSimpleKeyBoardView(this);
        }

        return view;
    }

    /**
     * 判断当前事件是否属于手柄事件
     */
    public boolean isJoyPadEvent(InputEvent event) {
        boolean showUI = false;
        // True only when the current layout is JOY_PAD and the event's device is tracked as
        // attached by the hub or is a physical keyboard; in KEY_MOUSE it returns false without
        // inspecting the device.
        if (KeyBoardType.JOY_PAD.equals(keyBoardConfig.type)) {
            InputDeviceHub deviceHub = GamingUtils.requireRuntime(getContext()).getInputController();
            int id = event.getDeviceId();
            if (deviceHub.tracker.attachedDevices.get(id) != null || InputDeviceHub.isPhysicalKeyboard(event.getDevice())) {
                showUI = true;
            }
        }
        return showUI;
    }

    /**
     * super is never called, so child views receive key events only through the local-pad fallback
     * below; returning false leaves the event to the framework's default handling.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        ((VisibilityController) monitor).hideNow();

        if (rttProbe != null) {
            rttProbe.onEvent(event);
        }

        boolean handled;
        if (event != null && event.getDevice() != null) {
            InputDevice device = event.getDevice();
            if (InputDeviceHub.isGamepad(device)) {
                // The gamepad test comes first, so gamepad keys reach the runtime even in
                // gamepad-only sessions, where every other device is ignored.
                handled = inputState.touchState.handleInputEvent(inputState.inputController, event);
            } else if (!inputState.onlyGamePad) {
                if (InputDeviceHub.isKeyboard(device)) {
                    handled = GameKeyEventHandler.sendKeyEvent(inputState.inputController, event);
                } else if (!InputDeviceHub.isVirtualDevice(device)) {
                    if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                        handled = KeyAndTouchTracker.handleBackKey(inputState.inputController, event);
                    } else if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP
                            || event.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN) {
                        // DPAD up and down from non-virtual, non-keyboard devices are consumed
                        // without being sent anywhere.
                        handled = true;
                    } else {
                        handled = false;
                    }
                } else {
                    handled = false;
                }
            } else {
                handled = false;
            }
        } else {
            handled = false;
        }

        // Fallback only for events still unhandled while the local pad is visible; they reach the
        // pad only when its padType is LOCAL and its input view has focus.
        if (!handled && keyBoardView != null
                && keyBoardView.localPad != null && keyBoardView.localPad.getVisibility() == VISIBLE) {
            // local pad
            if (keyBoardView.padType == VirtualSimpleKeyBoardView.PadType.LOCAL) {
                LocalSoftKeyboardView localPad = keyBoardView.localPad;
                handled = localPad.inputView.hasFocus() && localPad.inputView.dispatchKeyEvent(event);
            }
        }

        return handled;
    }

    @Override
    public boolean dispatchKeyShortcutEvent(KeyEvent event) {
        ((VisibilityController) monitor).hideNow();
        // Runs hideNow on the monitor before the default dispatch, as every non-touch entry point
        // here does.
        return super.dispatchKeyShortcutEvent(event);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Children get the touch first, so handleTouch is told whether one of them consumed it.
        boolean handled = super.dispatchTouchEvent(event);

        ((VisibilityController) monitor).handleTouch(event, handled);

        if (rttProbe != null) {
            rttProbe.onEvent(event);
        }
        return handled;
    }

    @Override
    public boolean dispatchTrackballEvent(MotionEvent event) {
        ((VisibilityController) monitor).hideNow();
        // Trackball events only trigger hideNow and then take the default path.
        return super.dispatchTrackballEvent(event);
    }

    /**
     * Captured events carry relative deltas, scaled by ViewUtils2. Whenever a device is present,
     * the session is not gamepad-only and the controller exists, the method returns true,
     * including for actions that fall to default.
     */
    @Override
    public boolean dispatchCapturedPointerEvent(MotionEvent event) {
        boolean handled = false;
        if (event != null && event.getDevice() != null && !inputState.onlyGamePad) {
            KeyAndTouchTracker pointer = inputState.pointerState;
            GamingRuntime controller = inputState.inputController;
            if (controller != null) {
                int dx = ViewUtils2.scaleDeltaX(event.getAxisValue(MotionEvent.AXIS_X));
                int dy = ViewUtils2.scaleDeltaY(event.getAxisValue(MotionEvent.AXIS_Y));
                switch (event.getActionMasked()) {
                    case MotionEvent.ACTION_DOWN:
                        // Each pressed button sets its pending flag and sends code 100 with index
                        // 0 for left, 1 for middle and 2 for right; the third argument is 0 on
                        // this captured path and 1 on the generic-motion path.
                        if ((event.getButtonState() & MotionEvent.BUTTON_PRIMARY) != 0) {
                            pointer.leftPending = true;
                            controller.sendMessage(100, 0, 0, dx, dy, StringUtils.getMotionButtons(event));
                        }
                        if ((event.getButtonState() & MotionEvent.BUTTON_TERTIARY) != 0) {
                            pointer.middlePending = true;
                            controller.sendMessage(100, 1, 0, dx, dy, StringUtils.getMotionButtons(event));
                        }
                        if ((event.getButtonState() & MotionEvent.BUTTON_SECONDARY) != 0) {
                            pointer.rightPending = true;
                            controller.sendMessage(100, 2, 0, dx, dy, StringUtils.getMotionButtons(event));
                        }
                        break;
                    case MotionEvent.ACTION_MOVE:
                        moveCapturedPointer(pointer, controller, dx, dy, event);
                        break;
                    case MotionEvent.ACTION_SCROLL:
                        // The vertical scroll axis is truncated to int, so 1.0 becomes 1 and -0.5
                        // becomes 0.
                        controller.sendMessage(103, 0, dx, dy, (int) event.getAxisValue(MotionEvent.AXIS_VSCROLL), StringUtils.getMotionButtons(event));
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                    case MotionEvent.ACTION_OUTSIDE:
                    case MotionEvent.ACTION_BUTTON_RELEASE:
                        // Release sends 101 only for buttons whose flag is set and clears the flag
                        // first, so one press yields at most one release even if several of these
                        // actions arrive.
                        if (pointer.leftPending) {
                            pointer.leftPending = false;
                            controller.sendMessage(101, 0, 0, 0, 0, StringUtils.getMotionButtons(event));
                        }
                        if (pointer.middlePending) {
                            pointer.middlePending = false;
                            controller.sendMessage(101, 1, 0, 0, 0, StringUtils.getMotionButtons(event));
                        }
                        if (pointer.rightPending) {
                            pointer.rightPending = false;
                            controller.sendMessage(101, 2, 0, 0, 0, StringUtils.getMotionButtons(event));
                        }
                        break;
                    default:
                        break;
                }
                handled = true;
            }
        }
        return handled;
    }

    /**
     * Moves the locally drawn cursor in relative mode, otherwise forwards the raw delta.
     */
    private void moveCapturedPointer(KeyAndTouchTracker pointer, GamingRuntime controller, int dx, int dy, MotionEvent event) {
        // The cursor is drawn locally only when localMouse and mouseVisible are set, the cursor
        // image exists and is attached, and mouseCommand is non-empty; otherwise control falls
        // through to the raw-delta path.
        if (BackKeyState.localMouse) {
            CursorOverlayController cursor = pointer.tracker;
            ImageView cursorImage;
            boolean drawLocally = BackKeyState.mouseVisible
                    && (cursorImage = cursor.imageView) != null
                    && ViewCompat.isAttachedToWindow(cursorImage)
                    && !TextUtils.isEmpty(BackKeyState.mouseCommand);
            if (drawLocally) {
                if (cursor.imageView != null) {
                    controller.setMuted(false);
                    FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) cursor.imageView.getLayoutParams();
                    if (layoutParams != null) {
                        // The position accumulates deltas and is clamped to the view. For example,
                        // with a width of 1080, x 1070 and dx 25 gives 1095, clamped to 1080; a
                        // negative y becomes 0.
                        cursor.x += dx;
                        cursor.y += dy;
                        cursor.x = Math.max(0.0F, Math.min(cursor.x, getWidth()));
                        float y = cursor.y;
                        float clampedY = 0.0F;
                        if (!(y < 0.0F)) {
                            clampedY = Math.min(y, getHeight());
                        }
                        cursor.y = clampedY;
                        // Margins are truncated to whole pixels, while cursor.x and cursor.y keep
                        // their fractions for the next move.
                        layoutParams.topMargin = (int) clampedY;
                        layoutParams.leftMargin = (int) cursor.x;
                        cursor.imageView.setLayoutParams(layoutParams);
                    }
                    cursor.setCursorVisible(true);
                    cursor.updateCursor();
                }
                // Sends mode 1 with the clamped position plus the cursor offset, converted through
                // BackKeyState, then returns so the raw-delta path below does not also send.
                controller.sendMessage(102, 1,
                        BackKeyState.toMouseDeltaX(cursor.x + cursor.offsetX),
                        BackKeyState.toMouseDeltaY(cursor.y + cursor.offsetY),
                        StringUtils.getMotionButtons(event));
                return;
            }
        }
        // Raw path: hides the local cursor, calls setMuted(true) and forwards the scaled delta
        // unchanged with mode 0.
        pointer.tracker.setCursorVisible(false);
        controller.setMuted(true);
        controller.sendMessage(102, 0, dx, dy, StringUtils.getMotionButtons(event));
    }

    /**
     * Gamepads are checked first, as in dispatchKeyEvent. Mouse events are turned into press,
     * release, hover-move and scroll messages, and keyboard motion goes to GameKeyEventHandler;
     * anything else returns false.
     */
    @Override
    public boolean dispatchGenericMotionEvent(MotionEvent event) {
        ((VisibilityController) monitor).hideNow();

        if (rttProbe != null) {
            rttProbe.onEvent(event);
        }

        boolean handled = false;
        if (event != null && event.getDevice() != null) {
            InputDevice device = event.getDevice();
            if (InputDeviceHub.isGamepad(device)) {
                handled = inputState.touchState.handleInputEvent(inputState.inputController, event);
            } else if (!inputState.onlyGamePad) {
                if (InputDeviceHub.isMouse(device)) {
                    KeyAndTouchTracker pointer = inputState.pointerState;
                    GamingRuntime controller = inputState.inputController;
                    if (controller != null) {
                        boolean captured;
                        // Pointer capture needs API 26. Below it, mouse input stays uncaptured,
                        // and the unsupported toast shows once, because cancelPending latches
                        // true.
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                            captured = false;
                        } else {
                            // On API 26 and up, capture is requested on the first mouse event;
                            // once it is granted, mouse input arrives through
                            // dispatchCapturedPointerEvent instead of this method.
                            if (!hasPointerCapture()) {
                                requestPointerCapture();
                            }
                            captured = true;
                        }
                        if (!captured) {
                            controller.setMuted(false);
                            if (!pointer.cancelPending) {
                                pointer.cancelPending = true;
                                GamingUtils.showDurationToast(R.string.physical_mouse_unsupport_toast, 1);
                            }
                        }
                        // Unlike the captured path, these are the event's X and Y axis values
                        // converted by BackKeyState, not scaled deltas.
                        int x = BackKeyState.toMouseDeltaX(event.getAxisValue(MotionEvent.AXIS_X));
                        int y = BackKeyState.toMouseDeltaY(event.getAxisValue(MotionEvent.AXIS_Y));
                        switch (event.getActionMasked()) {
                            // DOWN, UP and MOVE are consumed without sending anything; buttons are
                            // reported through BUTTON_PRESS and BUTTON_RELEASE instead.
                            case MotionEvent.ACTION_DOWN:
                            case MotionEvent.ACTION_UP:
                            case MotionEvent.ACTION_MOVE:
                                handled = true;
                                break;
                            case MotionEvent.ACTION_OUTSIDE:
                                pointer.releasePending(controller, x, y, event);
                                handled = true;
                                break;
                            case MotionEvent.ACTION_HOVER_MOVE:
                                pointer.releasePending(controller, x, y, event);
                                // Hover movement calls releasePending before sending the mode-1
                                // position message.
                                controller.sendMessage(102, 1, x, y, StringUtils.getMotionButtons(event));
                                handled = true;
                                break;
                            case MotionEvent.ACTION_SCROLL:
                                controller.sendMessage(103, 1, x, y, (int) event.getAxisValue(MotionEvent.AXIS_VSCROLL), StringUtils.getMotionButtons(event));
                                handled = true;
                                break;
                            case MotionEvent.ACTION_HOVER_ENTER:
                            case MotionEvent.ACTION_HOVER_EXIT:
                                handled = true;
                                break;
                            case MotionEvent.ACTION_BUTTON_PRESS:
                                if ((event.getButtonState() & MotionEvent.BUTTON_PRIMARY) != 0) {
                                    pointer.leftPending = true;
                                    // Same button indices as the captured path, but with 1 as the
                                    // third argument and the converted coordinates.
                                    controller.sendMessage(100, 0, 1, x, y, StringUtils.getMotionButtons(event));
                                }
                                if ((event.getButtonState() & MotionEvent.BUTTON_TERTIARY) != 0) {
                                    pointer.middlePending = true;
                                    controller.sendMessage(100, 1, 1, x, y, StringUtils.getMotionButtons(event));
                                }
                                if ((event.getButtonState() & MotionEvent.BUTTON_SECONDARY) != 0) {
                                    pointer.rightPending = true;
                                    controller.sendMessage(100, 2, 1, x, y, StringUtils.getMotionButtons(event));
                                }
                                handled = true;
                                break;
                            case MotionEvent.ACTION_BUTTON_RELEASE:
                                pointer.releasePending(controller, x, y, event);
                                handled = true;
                                break;
                            default:
                                break;
                        }
                    }
                } else if (!InputDeviceHub.isVirtualDevice(device) && InputDeviceHub.isKeyboard(device)) {
                    // Generic motion from a non-virtual keyboard is handed to the same key sender
                    // as key events.
                    handled = GameKeyEventHandler.sendKeyEvent(inputState.inputController, event);
                }
            }
        }
        return handled;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Being focusable and focused makes this view the target of key events from the window.
        setFocusable(true);
        requestFocus();
        ((EventBus) ThreadPolicies.GLOBAL_POLICY).register(this);

        InputDeviceHub deviceHub = runtime.getInputController();
        Context context = getContext();
        // Device state is refreshed on every attach. The listener is created only while none
        // exists, and detach clears it, so a reattach installs a fresh one.
        deviceHub.setState(InputDeviceHub.detectAndReport());
        if (context != null && deviceHub.deviceListener == null) {
            deviceHub.inputManager = (InputManager) context.getSystemService(Context.INPUT_SERVICE);
            deviceHub.deviceListener = new InputDeviceMonitor(deviceHub);
            deviceHub.inputManager.registerInputDeviceListener(deviceHub.deviceListener, null);
        }

        CursorOverlayController cursorController = inputState.pointerState.tracker;
        // The cursor image is created and added once; later attaches find imageView set and skip
        // this block. It is sized size by size and starts visible or gone according to the
        // controller's visible flag.
        if (cursorController.imageView == null) {
            // The cursor controller is also stored as this view's tag.
            setTag(cursorController);
            cursorController.imageView = new ImageView(getContext());
            cursorController.imageView.setImageResource(R.drawable.gaming_default_mouse);
            cursorController.imageView.setVisibility(cursorController.visible ? VISIBLE : GONE);
            addView(cursorController.imageView, new LayoutParams(cursorController.size, cursorController.size));
            ((EventBus) ThreadPolicies.GLOBAL_POLICY).register(cursorController);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        ((EventBus) ThreadPolicies.GLOBAL_POLICY).unregister(this);

        // The listener is unregistered and cleared together, so the null check in
        // onAttachedToWindow can install a new one.
        InputDeviceHub deviceHub = GamingUtils.requireRuntime(getContext()).getInputController();
        InputManager inputManager = deviceHub.inputManager;
        if (inputManager != null && deviceHub.deviceListener != null) {
            inputManager.unregisterInputDeviceListener(deviceHub.deviceListener);
            deviceHub.deviceListener = null;
        }

        // Capture is released on detach so the mouse is no longer held by a view that has left the
        // window.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (hasPointerCapture()) {
                releasePointerCapture();
            }
        }

        CursorOverlayController cursorController = inputState.pointerState.tracker;
        ((EventBus) ThreadPolicies.GLOBAL_POLICY).unregister(cursorController);

        super.onDetachedFromWindow();
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        // On every layout pass, the width and height are copied into the reporter's fields when it
        // is an RtcReporter, and sent to the audio controller.
        if (runtime.getReporter() instanceof RtcReporter) {
            ((RtcReporter) runtime.getReporter()).zeroCounterA = getWidth();
            ((RtcReporter) runtime.getReporter()).zeroCounterB = getHeight();
        }

        runtime.getAudioController().updateResolution(getWidth(), getHeight());
    }

    /**
     * Applies a keyboard layout: filters simple-keyboard requests, records the config, remaps
     * requests in gamepad-only sessions, binds the resulting view with a mouse type, and posts the
     * final request on the bus.
     */
    @OnEventTarget("on_key_board_change")
    public void on(KeyBoardConfig config) {
        if (config == null) {
            return;
        }

        // A SIMPLE_KEYBOARD request is dropped while the current config is enabled.
        boolean newKeyBoardVisible = KeyBoardType.SIMPLE_KEYBOARD.equals(config.type);
        if (newKeyBoardVisible) {
            if (keyBoardConfig.enabled) {
                return;
            }
        }

        // Only non-simple configs are stored. In a gamepad-only session the original config is
        // stored even when remapped: KEY_MOUSE is kept here while JOY_PAD is bound, so
        // isJoyPadEvent then returns false.
        if (!KeyBoardType.SIMPLE_KEYBOARD.equals(config.type)) {
            keyBoardConfig = config;
        }

        KeyBoardRequest request = new KeyBoardRequest(config);

        // Remapping: ONLY_MOUSE stays ONLY_MOUSE, KEY_MOUSE and JOY_PAD both become JOY_PAD and
        // keep enabled, and SIMPLE_KEYBOARD returns here without binding or posting.
        if (onlyGamePad) {
            switch (config.type) {
                case ONLY_MOUSE:
                    request = new KeyBoardRequest(new KeyBoardConfig(KeyBoardType.ONLY_MOUSE, MouseType.NONE));
                    break;
                case KEY_MOUSE:
                    request = new KeyBoardRequest(new KeyBoardConfig(KeyBoardType.JOY_PAD, MouseType.NONE, config.enabled));
                    break;
                case JOY_PAD:
                    request = new KeyBoardRequest(new KeyBoardConfig(KeyBoardType.JOY_PAD, MouseType.NONE, config.enabled));
                    break;
                default:
                    return;
            }
        }

        // PC control mode calls setMuted(true) and binds with TOUCH_MOUSE; otherwise it calls
        // setMuted(false) and binds with MOBILE_MOVE_MOUSE, matching the mouse type chosen in the
        // constructor.
        if (MiniConfig2.INSTANCE.isPcControlType()) {
            runtime.setMuted(true);
            keyBoardRequests.bind(obtainMouseView(request), MouseType.TOUCH_MOUSE);
        } else {
            runtime.setMuted(false);
            keyBoardRequests.bind(obtainMouseView(request), MouseType.MOBILE_MOVE_MOUSE);
        }
        ((EventBus) ThreadPolicies.GLOBAL_POLICY).post(request);
    }

    @OnEventTarget("on_key_name_visible_change")
    public void on(KeyNameEvent config) {
        // Key-name visibility is not stored here, so only layouts already created receive it.
        if (keyMouseView != null) {
            keyMouseView.setKeyNameVisible(config.visible);
        }

        if (joyPadView != null) {
            joyPadView.setKeyNameVisible(config.visible);
        }
    }

    @OnEventTarget("on_joy_pad_alpha_change")
    public void on(JoyPadAlphaEvent alpha) {
        // Stored before being applied so that obtainMouseView can give it to layouts created
        // later.
        joyPadAlpha = alpha;

        if (keyMouseView != null) {
            keyMouseView.setAlpha(alpha.alpha);
        }

        if (joyPadView != null) {
            joyPadView.setAlpha(alpha.alpha);
        }
    }

    @OnEventTarget("on_hardware_change")
    public void on(InputDeviceHub.DeviceAttachEvent change) {
        // Toasts only in a JOY_PAD layout: a connect that leaves a gamepad present shows plug-in;
        // any change leaving no gamepad shows plug-off. A disconnect while another gamepad remains
        // shows nothing.
        if (KeyBoardType.JOY_PAD.equals(keyBoardConfig.type)) {
            if (change.connected && change.state.gamepad) {
                GamingUtils.showToastRes(R.string.gaming_game_pad_plugin);
                return;
            }
            if (!change.state.gamepad) {
                GamingUtils.showToastRes(R.string.gaming_game_pad_plugoff);
            }
        }
    }

    @OnEventTarget("ServerInputData")
    public void on(ServerInputData data) {
        // Handles two independent things: server commands with code 108, which need the view
        // attached, and replies to the RTT probe, which do not.
        if (serverHandler != null) {
            String cmd = data.getCmd();
            if (cmd != null && !TextUtils.isEmpty(cmd)) {
                NcgLogger.infoFormat("GeneralPCServerInputHandler", "handleCmd %s", cmd);
                if (ViewCompat.isAttachedToWindow(this)) {
                    String[] parts = cmd.split(" ");
                    int code = -1;
                    // The code is parsed only when the first token is all digits and otherwise
                    // stays -1; only the second space-separated token is used as the argument, so
                    // "108 limit_reached" gives code 108 and argument "limit_reached".
                    if (parts.length >= 1 && TextUtils.isDigitsOnly(parts[0])) {
                        try {
                            code = Integer.parseInt(parts[0]);
                        } catch (NumberFormatException e) {
                            NcgLogger.errorObjects("unknown command", parts[0], e);
                        }
                    }
                    String argument = parts.length >= 2 ? parts[1] : "";
                    // 108: screenshot result pushed by the server
                    if (code == 108) {
                        NcgLogger.debug("GeneralPCServerInputHandler", "handleDownloadImage: " + argument);
                        if (serverHandler.downloader == null) {
                            serverHandler.downloader = new FloatOverlay();
                        }
                        if (argument.contains("limit_reached")) {
                            GamingUtils.showTipRes(R.string.gaming_screen_shot_frequency_msg);
                            ((ReporterImpl) AppHolder.getReporter()).report("screenshot_frequency", null);
                        } else if (argument.contains("upload_fp_fail")) {
                            GamingUtils.showTipRes(R.string.gaming_screen_shot_pc_failed_msg);
                        } else {
                            RuntimeRequest request = GamingUtils.requireRuntime(getContext()).getCurrentRequest();
                            // Otherwise, the argument is passed to the downloader with the
                            // request's gameCode, or an empty code when there is no current
                            // request.
                            serverHandler.downloader.downloadPic(getContext(), argument, request != null ? request.gameCode : "", false);
                        }
                    }
                }
            }
        }

        if (rttProbe != null) {
            String cmd = data.getCmd();
            // "0 <uptime>" echoes the probe timestamp sent earlier
            if (rttProbe.enabled && rttProbe.waitingReply && cmd != null && cmd.startsWith("0 ")) {
                rttProbe.waitingReply = false;
                long sentAt = ExtFunctionsKt.toLongSafely(cmd.substring(2));
                // The round trip is now minus the echoed send time; for example, sent at 5000 and
                // received at 5042 gives 42 ms.
                long rtt = SystemClock.uptimeMillis() - sentAt;
                IRtcReporter reporter = rttProbe.runtime.getReporter();
                ((RtcReporter) reporter).rtcProps.put(IRtcReporter.RtcProp.air_rtt, rtt);
            }
        }
    }

    @OnEventTarget("loading event")
    public void on(GamingLoadingController.ShowState state) {
        // Game info is loaded once the loading screen reports it is hidden.
        if (!state.visible) {
            tracker.loadGameInfo(this, runtime, serverHandler);
        }
    }

    /**
     * Reapplies the stored config, which rebinds the layout and posts its request again without
     * changing the type.
     */
    @OnEventTarget("on_key_board_change")
    public void on(KeyBoardRefreshEvent refresh) {
        on(keyBoardConfig);
    }

    public enum MouseType {
        NONE,
        TOUCH_MOUSE,
        MOVE_MOUSE,
        GAME_PAD_RIGHT_BALL,
        MOBILE_MOVE_MOUSE
    }

    /**
     * Each value needs a case in obtainMouseView; SIMPLE_KEYBOARD is filtered separately in
     * on(KeyBoardConfig).
     */
    public enum KeyBoardType {
        SIMPLE_KEYBOARD,
        ONLY_MOUSE,
        KEY_MOUSE,
        JOY_PAD
    }

    /**
     * type is fixed while enabled can change; the two-argument constructor always starts with
     * enabled false.
     */
    public static final class KeyBoardConfig {
        public final KeyBoardType type;
        public boolean enabled;

        public KeyBoardConfig(@NonNull KeyBoardType type, MouseType mouse) {
            this.type = type;
            enabled = false;
        }

        public KeyBoardConfig(@NonNull KeyBoardType type, MouseType mouse, boolean enabled) {
            this.type = type;
            this.enabled = enabled;
        }
    }

    /**
     * Carries the alpha value passed to setAlpha on both key-mapping layouts.
     */
    public static final class JoyPadAlphaEvent {
        public final float alpha;

        public JoyPadAlphaEvent(float alpha) {
            this.alpha = alpha;
        }
    }

    /**
     * Wraps the config that was actually bound, after any gamepad-only remapping, and is posted on
     * the bus once the view is bound.
     */
    public static final class KeyBoardRequest {
        public final KeyBoardConfig config;

        public KeyBoardRequest(@NonNull KeyBoardConfig config) {
            this.config = config;
        }
    }

    /**
     * Carries the visibility passed to setKeyNameVisible on existing layouts.
     */
    public static final class KeyNameEvent {
        public final boolean visible;

        public KeyNameEvent(boolean visible) {
            this.visible = visible;
        }
    }

    /**
     * Has no fields; posting it makes on(KeyBoardRefreshEvent) reapply the current config.
     */
    public static final class KeyBoardRefreshEvent {

    }

}
