/*
 * Forwards Android key events to a GamingRuntime as message 104 for key down or 105 otherwise,
 * with a web key code, a key name and modifier flags. handleInputEvent sends each event at once,
 * then records held key codes on the main thread. A release whose press was never recorded is
 * followed by a synthetic press and a dispatched release.
 */
package com.netease.ncg.hex;

import android.os.Handler;
import android.os.Looper;
import android.view.InputEvent;
import android.view.KeyEvent;

import androidx.annotation.UiThread;
import androidx.collection.ArraySet;

import com.netease.android.cloudgame.gaming.R;

public final class GameKeyEventHandler {

    public Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Created lazily inside the posted task and only read or written there, on the main looper.
     */
    public ArraySet<Integer> pressedKeys;

    public static boolean sendKeyEvent(GamingRuntime runtime, InputEvent event) {
        if (runtime == null) {
            return false;
        }
        // Input events other than KeyEvent are not sent, and the method returns false.
        if (event instanceof KeyEvent) {
            KeyEvent e = (KeyEvent) event;
            // Any action other than ACTION_DOWN, such as ACTION_MULTIPLE, is sent as a release.
            int type = e.getAction() == KeyEvent.ACTION_DOWN ? 104 : 105;
            runtime.sendMessage(type, GamingUtils.keyCodeToWebCode(e.getKeyCode(), e.getScanCode()), GamingUtils.keyCodeToName(e.getKeyCode(), e.getDisplayLabel()), GamingUtils.getModifierFlags(e.getMetaState()));
            return true;
        }
        return false;
    }

    @UiThread
    public boolean handleInputEvent(final GamingRuntime runtime, InputEvent event) {
        if (runtime == null) {
            return false;
        }
        // In gamepad-only mode nothing is sent and the method returns false.
        if (runtime.getCurrentRequest() != null && runtime.getCurrentRequest().onlyGamePad) {
            return false;
        }
        // Unlike sendKeyEvent, this path has no type check, so the caller must pass a KeyEvent.
        final KeyEvent e = (KeyEvent) event;
        sendKey(runtime, e, e.getAction() == KeyEvent.ACTION_DOWN);
        mainHandler.post(() -> {
            int keyCode = e.getKeyCode();
            if (pressedKeys == null) {
                pressedKeys = new ArraySet<>(10);
            }
            if (e.getAction() == KeyEvent.ACTION_DOWN) {
                pressedKeys.add(keyCode);
            } else {
                // Example: a release of key A arrives with no recorded press. The 105 has already
                // been sent above. Then a toast is shown, 104 is sent through sendKey, and 105 is
                // passed again through dispatchEvent.
                if (pressedKeys.contains(keyCode)) {
                    pressedKeys.remove(keyCode);
                } else {
                    // key released without a recorded press: send a full press and release
                    if (keyCode >= KeyEvent.KEYCODE_A && keyCode <= KeyEvent.KEYCODE_Z) {
                        GamingUtils.showToastResDuration(R.string.gaming_keyboard_notify_for_sogou_chinese_input, 1);
                    }
                    sendKey(runtime, e, true);
                    runtime.dispatchEvent(105, GamingUtils.keyCodeToWebCode(e.getKeyCode(), e.getScanCode()), GamingUtils.keyCodeToName(e.getKeyCode(), e.getDisplayLabel()), GamingUtils.getModifierFlags(e.getMetaState()));
                }
            }
        });
        return true;
    }

    /**
     * Shared by both paths: down selects 104, otherwise 105.
     */
    public final void sendKey(GamingRuntime runtime, KeyEvent e, boolean down) {
        int type = down ? 104 : 105;
        runtime.sendMessage(type, GamingUtils.keyCodeToWebCode(e.getKeyCode(), e.getScanCode()), GamingUtils.keyCodeToName(e.getKeyCode(), e.getDisplayLabel()), GamingUtils.getModifierFlags(e.getMetaState()));
    }

}
