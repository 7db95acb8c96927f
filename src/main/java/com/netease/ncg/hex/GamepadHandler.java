/*
 * Bridges physical gamepads to a web view's script. Methods marked @JavascriptInterface are called
 * from the page and post their work to the view's thread through unsafeRun. startGamepad ends in
 * registerListener, which resets state, starts a device pull that MessageHandler repeats every 3
 * s, and listens for devices being added, changed or removed. syncDevices and that listener feed
 * addDevice and removeDevice, which keep deviceStates keyed by device id and post a debounced
 * connectEvent call to the script. sendKeyEvent and updateAxis turn button and axis values into
 * keyEvent calls. release undoes the registration and clears all state.
 */
package com.netease.ncg.hex;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.hardware.input.InputManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.SparseArray;
import android.view.InputDevice;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.inputmethod.InputMethodManager;
import android.webkit.JavascriptInterface;

import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;

import java.util.ArrayList;
import java.util.Locale;

public final class GamepadHandler {
    public static final String[] buttonNames;
    @SuppressLint("UseSparseArrays")
    public static final SparseArray<Integer> buttonIndexMap;
    @SuppressLint("UseSparseArrays")
    public static final SparseArray<Integer> extraKeyMap;

    static {
        // Maps Android key codes to button indices 0–11. BACK and BUTTON_SELECT both map to 8, so
        // either key counts as the back button.
        buttonIndexMap = new SparseArray<>();
        buttonIndexMap.put(KeyEvent.KEYCODE_BUTTON_A, 0);
        buttonIndexMap.put(KeyEvent.KEYCODE_BUTTON_B, 1);
        buttonIndexMap.put(KeyEvent.KEYCODE_BUTTON_X, 2);
        buttonIndexMap.put(KeyEvent.KEYCODE_BUTTON_Y, 3);
        buttonIndexMap.put(KeyEvent.KEYCODE_BUTTON_L1, 4);
        buttonIndexMap.put(KeyEvent.KEYCODE_BUTTON_R1, 5);
        buttonIndexMap.put(KeyEvent.KEYCODE_BUTTON_L2, 6);
        buttonIndexMap.put(KeyEvent.KEYCODE_BUTTON_R2, 7);
        buttonIndexMap.put(KeyEvent.KEYCODE_BACK, 8);
        buttonIndexMap.put(KeyEvent.KEYCODE_BUTTON_SELECT, 8);
        buttonIndexMap.put(KeyEvent.KEYCODE_BUTTON_START, 9);
        buttonIndexMap.put(KeyEvent.KEYCODE_BUTTON_THUMBL, 10);
        buttonIndexMap.put(KeyEvent.KEYCODE_BUTTON_THUMBR, 11);

        // D-pad indices 12–15 match the MSG_KEY_* message codes.
        buttonIndexMap.put(KeyEvent.KEYCODE_DPAD_UP, 12);
        buttonIndexMap.put(KeyEvent.KEYCODE_DPAD_DOWN, 13);
        buttonIndexMap.put(KeyEvent.KEYCODE_DPAD_LEFT, 14);
        buttonIndexMap.put(KeyEvent.KEYCODE_DPAD_RIGHT, 15);

        // Extra keys use indices 17 and 18, outside the 16-slot buttonStates range. BACK appears
        // here as well as in buttonIndexMap.
        extraKeyMap = new SparseArray<>();
        extraKeyMap.put(KeyEvent.KEYCODE_MENU, 17);
        extraKeyMap.put(KeyEvent.KEYCODE_BACK, 18);

        // Names indexed by button index, read by sendKeyEvent only for its debug log. Slots 16 and
        // 19 stay null.
        buttonNames = new String[20];
        buttonNames[0] = "a";
        buttonNames[1] = "b";
        buttonNames[2] = "x";
        buttonNames[3] = "y";
        buttonNames[4] = "lb";
        buttonNames[5] = "rb";
        buttonNames[6] = "lt";
        buttonNames[7] = "rt";
        buttonNames[8] = "back";
        buttonNames[9] = "start";
        buttonNames[10] = "axisL";
        buttonNames[11] = "axisR";

        buttonNames[12] = "up";
        buttonNames[13] = "down";
        buttonNames[14] = "left";
        buttonNames[15] = "right";
        buttonNames[17] = "menu";
        buttonNames[18] = "back2";
    }


    /**
     * Tracked gamepads keyed by InputDevice id. Entries are added by addDevice and removed by
     * removeDevice, syncDevices or release.
     */
    public SparseArray<DeviceState> deviceStates = new SparseArray<>();
    @Nullable
    public NCGWebView webView;
    /**
     * Bound to the main looper, so device pulls and connect reports run on the main thread.
     */
    public MessageHandler handler;
    public InputManager.InputDeviceListener deviceListener;
    /**
     * Set to true whenever a keyboard-show height is dispatched; reset to false by release.
     */
    public boolean blockEvents = false;
    /**
     * True from a successful registerListener until release.
     */
    public boolean running = false;


    @JavascriptInterface
    public final void startGamepad() {
        debug("startGamepad");
        // Registration runs later on the view's thread; exceptions there are logged, not thrown
        // back to the page.
        unsafeRun(this::registerListener);
    }

    @JavascriptInterface
    public final void showKeyboard() {
        unsafeRun(() -> {
            NCGWebView webView = this.webView;
            if (webView == null) {
                return;
            }
            // The view must be attached to take focus and the soft keyboard. SHOW_FORCED keeps the
            // keyboard up until it is hidden explicitly.
            if (ViewCompat.isAttachedToWindow(webView)) {
                webView.requestFocus();
                InputMethodManager imm = (InputMethodManager) (webView.getContext()).getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(webView, InputMethodManager.SHOW_FORCED);
                // The view's context must be an Activity; a failed cast is caught and logged by
                // unsafeRun. Each height the observer reports reaches dispatchKeyboardShow.
                KeyboardHeightObserver.observe((Activity) webView.getContext(), this::dispatchKeyboardShow);
            }
        });
    }

    public void dispatchKeyboardShow(float contentHeight) {
        // Sends 1 minus the height with three decimals; for example, contentHeight 0.625 is sent
        // as "0.375".
        String fmt = String.format(Locale.US, "%.3f", 1 - contentHeight);
        NCGWebView webView = this.webView;
        if (webView != null) {
            // Posted to the view's main handler, so the script call runs on that handler's thread.
            webView.mainHandler.post(() -> webView.callBridgeWithTwoArgs("onMessage", "cg_keyboard_show", fmt));
        }

        setBlockEvent(true);
    }

    @JavascriptInterface
    public final void hideKeyboard() {
        unsafeRun(() -> {
            NCGWebView webView = this.webView;
            if (webView == null) {
                return;
            }
            if (ViewCompat.isAttachedToWindow(webView)) {
                InputMethodManager imm = (InputMethodManager) (webView.getContext()).getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(webView.getWindowToken(), 0);
            }
        });
    }

    public void release() {
        debug("release");
        NCGWebView webView = this.webView;
        if (webView == null) {
            return;
        }
        // A detached view returns early, which leaves the listener, queued messages and
        // deviceStates in place.
        if (!ViewCompat.isAttachedToWindow(webView)) {
            return;
        }
        InputManager subsystem = (InputManager) webView.getContext().getSystemService(Context.INPUT_SERVICE);
        subsystem.unregisterInputDeviceListener(deviceListener);

        // Clears every message code the handler is sent, including the self-repeating pull and any
        // pending connect reports, so no stale report reaches the script afterwards.
        handler.removeMessages(MSG_KEY_DOWN);
        handler.removeMessages(MSG_KEY_UP);
        handler.removeMessages(MSG_KEY_LEFT);
        handler.removeMessages(MSG_KEY_RIGHT);
        handler.removeMessages(MSG_LEFT_TRIGGER);
        handler.removeMessages(MSG_RIGHT_TRIGGER);
        handler.removeMessages(MSG_CONNECT_STATE);
        handler.removeMessages(MSG_PULL_DEVICES);
        deviceStates.clear();
        running = false;
        blockEvents = false;
    }

    public GamepadHandler(@Nullable NCGWebView webView) {
        this.webView = webView;
        handler = new MessageHandler(Looper.getMainLooper());

        // An added device goes straight to addDevice, a change triggers a full syncDevices pass,
        // and a removal drops that id.
        deviceListener = new InputManager.InputDeviceListener() {

            @Override
            public void onInputDeviceAdded(int deviceId) {
                addDevice(InputDeviceHub.getDevice(deviceId));
            }

            @Override
            public void onInputDeviceChanged(int deviceId) {
                syncDevices(GamepadHandler.this);
            }

            @Override
            public void onInputDeviceRemoved(int deviceId) {
                removeDevice(deviceId);
            }
        };
    }

    public final void registerListener() {
        NCGWebView webView = this.webView;
        if (webView == null) {
            return;
        }
        if (!ViewCompat.isAttachedToWindow(webView)) {
            return;
        }
        // Calls release first, so a second start neither registers the listener twice nor runs two
        // pull loops.
        release();
        // The first pull runs as soon as the main looper handles it; MessageHandler then repeats
        // it every PULL_DEVICES_DELAY ms.
        handler.sendMessage(Message.obtain(handler, MSG_PULL_DEVICES));
        InputManager subsystem = (InputManager) webView.getContext().getSystemService(Context.INPUT_SERVICE);
        // A null handler delivers callbacks on the registering thread's looper, which is the
        // view's thread when reached through startGamepad.
        subsystem.registerInputDeviceListener(deviceListener, null);
        running = true;
    }

    public final boolean sendKeyEvent(int deviceId, int action, int event) {
        NCGWebView webView = this.webView;
        if (webView == null) {
            return false;
        }
        if (!ViewCompat.isAttachedToWindow(webView)) {
            return false;
        }
        // An index outside buttonNames, or an empty slot such as 16, logs a null name; the script
        // still receives the raw index.
        String name = action >= 0 && action < buttonNames.length ? buttonNames[action] : null;
        debug(String.format(Locale.US, "key %d: %s %d", deviceId, name, event));
        // All three values reach the script as quoted strings; for example, device 5 pressing up
        // becomes keyEvent('5', '12', '1').
        webView.evaluateScript(String.format(Locale.US, "window.NCGJsBridge.gamepad.keyEvent('%d', '%d', '%d')", deviceId, action, event));
        return true;
    }

    /**
     * idx must lie in 0–15, the buttonStates length. A null state is ignored.
     */
    public final void updateAxis(@Nullable DeviceState state, int val, boolean x, int idx) {
        if (state == null) {
            return;
        }
        // Zero releases the slot and sends 0 only if it was marked pressed, so repeated zeros send
        // nothing.
        if (val == 0) {
            if (state.buttonStates[idx] != 0) {
                sendKeyEvent(state.deviceId, idx, 0);
                state.buttonStates[idx] = 0;
            }
        } else {
            // On x only negative values press, and on y only positive ones; the other sign changes
            // nothing. For example, x = -1 on idx 14 sends (id, 14, 1). A press is sent on every
            // such call, even if the slot is already 1.
            if (x && val < 0) {
                sendKeyEvent(state.deviceId, idx, 1);
                state.buttonStates[idx] = 1;
            } else if (!x && val > 0) {
                sendKeyEvent(state.deviceId, idx, 1);
                state.buttonStates[idx] = 1;
            }
        }
    }

    public static void syncDevices(GamepadHandler gamepadHandler) {
        // Adds every id the system reports; addDevice filters out virtual and non-gamepad devices.
        int[] deviceIds = InputDevice.getDeviceIds();

        for (int deviceId : deviceIds) {
            InputDevice device = InputDeviceHub.getDevice(deviceId);
            gamepadHandler.addDevice(device);
        }

        // Devices still tracked but no longer reported by the system
        ArrayList<Integer> absolutes = new ArrayList<>();
        // Stale ids are collected first and removed after the loop, because removing from
        // deviceStates while walking it with keyAt would shift later entries.
        for (int i = 0; i < gamepadHandler.deviceStates.size(); i++) {
            int key = gamepadHandler.deviceStates.keyAt(i);
            int idx;
            for (idx = 0; idx < deviceIds.length; idx++) {
                if (deviceIds[idx] == key) {
                    break;
                }
            }
            if (idx >= deviceIds.length) {
                absolutes.add(key);
            }
        }
        for (Integer absolute : absolutes) {
            gamepadHandler.removeDevice(absolute);
        }
        InputDeviceHub.detectAndReport();
    }

    public final void setBlockEvent(boolean isBlock) {
        debug("blockEvent " + isBlock);
        blockEvents = isBlock;
    }

    public final void addDevice(@Nullable InputDevice device) {
        if (device == null) {
            return;
        }
        // Virtual devices and devices that InputDeviceHub does not treat as gamepads are ignored.
        if (device.isVirtual()) {
            return;
        }
        device.getSources();

        if (!InputDeviceHub.isGamepad(device)) {
            return;
        }
        int deviceId = device.getId();
        String deviceName = device.getName();
        DeviceState deviceState = deviceStates.get(deviceId, null);
        if (deviceState == null) {
            deviceState = new DeviceState(deviceId, deviceName);
            // State 2 means both analog triggers were found, and state 1 means a gamepad without
            // them.
            deviceState.connectionState = isGamepad(device) ? 2 : 1;
            deviceStates.put(deviceId, deviceState);
        } else {
            int connState = isGamepad(device) ? 2 : 1;
            // An unchanged state returns without a report, so the 3 s pulls post nothing for a
            // steady device.
            if (deviceState.connectionState == connState) {
                return;
            }
            deviceState.connectionState = connState;
        }
        postConnectState(deviceState);
    }

    public final void removeDevice(int deviceId) {
        DeviceState deviceState = deviceStates.get(deviceId, null);
        if (deviceState == null) {
            return;
        }
        // Unknown ids are ignored, so a second removal of the same device posts nothing. The
        // removed device is reported with state 0.
        deviceStates.remove(deviceId);
        deviceState.connectionState = 0;
        postConnectState(deviceState);
    }

    public final void postConnectState(@Nullable DeviceState deviceState) {
        // The status text only feeds the debug log; the script receives the numeric
        // connectionState.
        String status = null;
        switch (deviceState.connectionState) {
            case 0:
                status = "disconnected";
                break;
            case 1:
                status = "connected, switch the mode and try again.";
                break;
            case 2:
                status = "connected";
                break;
            default:
                break;
        }
        debug(String.format(Locale.US, "%s(%d) %s.", deviceState.deviceName, deviceState.deviceId, status));
        // Drops any pending report for the same device, so if it changes again within 60 ms only
        // its last state reaches the script.
        handler.removeMessages(MSG_CONNECT_STATE, deviceState);
        handler.sendMessageDelayed(handler.obtainMessage(MSG_CONNECT_STATE, deviceState), CONNECT_STATE_DELAY);
    }

    // True when the device reports both analog triggers (LTRIGGER/RTRIGGER or GAS/BRAKE)
    public static boolean isGamepad(@Nullable InputDevice device) {
        int who = device.getMotionRange(MotionEvent.AXIS_LTRIGGER) != null ? 1 : 0;
        who += device.getMotionRange(MotionEvent.AXIS_RTRIGGER) != null ? 1 : 0;
        // The GAS/BRAKE pair is checked only if the trigger pair fails, and one axis from each
        // pair does not count; for example, LTRIGGER with BRAKE gives false.
        if (who == 2) {
            return true;
        }
        who = device.getMotionRange(MotionEvent.AXIS_GAS) != null ? 1 : 0;
        who += device.getMotionRange(MotionEvent.AXIS_BRAKE) != null ? 1 : 0;
        return who == 2;
    }

    /**
     * Trigger and d-pad codes equal their button indices (6, 7 and 12–15).
     */
    private static final int MSG_KEY_UP = 12;
    private static final int MSG_KEY_DOWN = 13;
    private static final int MSG_KEY_LEFT = 14;
    private static final int MSG_KEY_RIGHT = 15;
    private static final int MSG_LEFT_TRIGGER = 6;
    private static final int MSG_RIGHT_TRIGGER = 7;
    private static final int MSG_CONNECT_STATE = 2000;
    private static final int MSG_PULL_DEVICES = 1000;
    /**
     * Default messages repeat every 64 ms, device pulls every 3000 ms, and connect reports wait 60
     * ms.
     */
    private static final int APPEND_DELAY = 64;
    private static final int PULL_DEVICES_DELAY = 3000;
    private static final int CONNECT_STATE_DELAY = 60;

    public final class MessageHandler extends Handler {
        public MessageHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            Message delayMsg;
            long delay = APPEND_DELAY;
            // Key and trigger codes log a warning and then fall into default. Like any unlisted
            // code, default re-posts the same what, arg1 and arg2 after APPEND_DELAY;
            // Message.obtain with those arguments does not carry obj over.
            switch (msg.what) {
                case MSG_KEY_UP:
                case MSG_KEY_DOWN:
                case MSG_KEY_LEFT:
                case MSG_KEY_RIGHT:
                case MSG_LEFT_TRIGGER:
                case MSG_RIGHT_TRIGGER:
                    warn("No need to append down/hold event");
                default: {
                    delayMsg = Message.obtain(handler, msg.what, msg.arg1, msg.arg2);
                    break;
                }
                case MSG_PULL_DEVICES: {
                    // Syncs, then re-posts itself; this forms the pull loop that release stops.
                    syncDevices(GamepadHandler.this);
                    delayMsg = Message.obtain(handler, msg.what, msg.arg1, msg.arg2);
                    delay = PULL_DEVICES_DELAY;
                    break;
                }
                case MSG_CONNECT_STATE: {
                    // msg.obj carries the DeviceState given to postConnectState. This case returns
                    // without re-posting, so each report is sent once.
                    DeviceState state = (DeviceState) msg.obj;
                    NCGWebView webView = GamepadHandler.this.webView;
                    if (webView == null) {
                        return;
                    }
                    if (!ViewCompat.isAttachedToWindow(webView)) {
                        return;
                    }
                    if (state != null) {
                        webView.evaluateScript(String.format(Locale.US, "window.NCGJsBridge.gamepad.connectEvent('%d', '%d')", state.deviceId, state.connectionState));
                    }
                    return;
                }
            }
            handler.sendMessageDelayed(delayMsg, delay);
        }
    }

    private static void debug(String str) {
        Logger2.debug("GP", str);
    }

    private static void warn(String str) {
        Logger2.warn("GP", str);
    }

    /**
     * Without a view the runnable is dropped. Otherwise it runs later on the view's thread, and
     * any Exception is logged and swallowed, so JavaScript callers never see the failure.
     */
    private void unsafeRun(Runnable runnable) {
        NCGWebView webView = this.webView;
        if (webView == null) {
            return;
        }
        webView.post(() -> {
            try {
                runnable.run();
            } catch (Exception e) {
                Logger2.printErrorStack("GP", e);
            }
        });
    }

    /**
     * Per-device record; connectionState is 0 when removed, 1 for a gamepad without both analog
     * triggers, and 2 with them.
     */
    public static final class DeviceState {
        public String deviceName;
        public int deviceId;
        public int connectionState;
        public float leftX = 0f;
        public float leftY = 0f;
        public float rightX = 0f;
        public float rightY = 0f;
        /**
         * One byte per button index 0–15; updateAxis keeps 1 while pressed and 0 when released.
         */
        public byte[] buttonStates = new byte[16];

        public DeviceState(int deviceId, String deviceName) {
            this.deviceId = deviceId;
            this.deviceName = deviceName;
        }

    }

}
