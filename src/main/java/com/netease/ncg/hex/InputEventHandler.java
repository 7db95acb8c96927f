/*
 * Turns gamepad input into engine messages for devices known to the engine's input hub. Message
 * 112 is sent for a press and 114 for a release, as the key path shows, where ACTION_DOWN gives
 * 112. Message 113 carries normalized stick positions, with stick index 1 for left and 2 for
 * right. Triggers reuse button indices 6 and 7, and hat directions reuse the d-pad indices 12 to
 * 15. The prev fields keep the last axis readings across events, so axis messages go out only on
 * change. The key path also reads them to resend stick positions.
 */
package com.netease.ncg.hex;

import android.view.InputEvent;
import android.view.KeyEvent;
import android.view.MotionEvent;

public final class InputEventHandler {
    /**
     * Last readings of each axis, stored after every motion event, whether or not a message was
     * sent.
     */
    public float prevHatX = 0;
    public float prevHatY = 0;
    public float prevLeftStickX = 0;
    public float prevLeftStickY = 0;
    public float prevRightStickX = 0;
    public float prevRightStickY = 0;
    public float prevLeftTrigger = 0;
    public float prevRightTrigger = 0;
    /**
     * Press flags for the triggers, so a release is sent only after a press has been sent.
     */
    public boolean leftTriggerPressed = false;
    public boolean rightTriggerPressed = false;

    /**
     * Returns false when the engine is null, when the device is unknown and cannot be attached, or
     * when the event is neither a motion event nor a key event. Otherwise it returns true.
     */
    public final boolean handleInputEvent(GamingRuntime engine, InputEvent event) {
        if (engine == null) {
            return false;
        }
        int deviceId = event.getDeviceId();
        InputDeviceHub inputHub = engine.getInputController();
        InputDeviceHub.DeviceInfo device = (InputDeviceHub.DeviceInfo) inputHub.tracker.attachedDevices.get(deviceId);
        // A device seen for the first time is attached and then looked up again. If attaching
        // fails, the event is not handled.
        if ((device == null) && (inputHub.tracker.attachDevice(deviceId)))
            device = (InputDeviceHub.DeviceInfo) inputHub.tracker.attachedDevices.get(deviceId);
        if (device != null) {
            if (event instanceof MotionEvent) {
                MotionEvent motionEvent = (MotionEvent) event;
                // Axis 23 and 22 are Android's AXIS_BRAKE and AXIS_GAS, read as the left and right
                // trigger.
                float leftTrigger = motionEvent.getAxisValue(23);
                float rightTrigger = motionEvent.getAxisValue(22);
                float prevLeftTrigger = this.prevLeftTrigger;
                // Triggers act only when the reading changes. For example, 0.0 to 0.3 sends a
                // press on index 6, and 0.3 to 0.1 sends a release because the flag is set. A
                // repeated 0.1 sends nothing, and 0.3 to 0.5 sends another press.
                if (Float.compare(leftTrigger, prevLeftTrigger) != 0) {
                    if (leftTrigger > 0.25f) {
                        engine.sendMessage(112, 0, 0, 6);
                        this.leftTriggerPressed = true;
                    } else if (this.leftTriggerPressed) {
                        engine.sendMessage(114, 0, 0, 6);
                        this.leftTriggerPressed = false;
                    }
                }
                if (Float.compare(rightTrigger, this.prevRightTrigger) != 0) {
                    if (rightTrigger > 0.25f) {
                        engine.sendMessage(112, 0, 0, 7);
                        this.rightTriggerPressed = true;
                    } else if (this.rightTriggerPressed) {
                        engine.sendMessage(114, 0, 0, 7);
                        this.rightTriggerPressed = false;
                    }
                }
                // The previous trigger values are stored only after both comparisons, so each
                // comparison uses the value from the last event.
                this.prevLeftTrigger = leftTrigger;
                this.prevRightTrigger = rightTrigger;
                float leftStickX = motionEvent.getAxisValue(0);
                float leftStickY = motionEvent.getAxisValue(1);
                float prevLeftStickX = this.prevLeftStickX;
                // Axes 0 and 1 (AXIS_X and AXIS_Y) form the left stick. A change in either
                // coordinate sends both, normalized by ViewUtils2.
                if(Float.compare(leftStickX, prevLeftStickX)!= 0 || Float.compare(leftStickY, this.prevLeftStickY)!= 0) {
                    engine.sendMessage(113, 0, 1, ViewUtils2.normalize(leftStickX), ViewUtils2.normalize(leftStickY));
                }
                this.prevLeftStickX = leftStickX;
                this.prevLeftStickY = leftStickY;
                // Axes 11 and 14 (AXIS_Z and AXIS_RZ) form the right stick, handled the same way
                // as the left stick with stick index 2.
                float rightStickX = motionEvent.getAxisValue(11);
                float rightStickY = motionEvent.getAxisValue(14);
                float prevRightStickX = this.prevRightStickX;
                if(Float.compare(rightStickX, prevRightStickX)!= 0 || Float.compare(rightStickY, this.prevRightStickY)!= 0) {
                    engine.sendMessage(113, 0, 2, ViewUtils2.normalize(rightStickX), ViewUtils2.normalize(rightStickY));
                }
                this.prevRightStickX = rightStickX;
                this.prevRightStickY = rightStickY;
                float hatXValue = motionEvent.getAxisValue(MotionEvent.AXIS_HAT_X);
                // Hat values are compared exactly. Every event at -1 or 1 sends a press, even
                // without a change. At 0, a release goes to whichever side the previous value
                // held. Values in between send nothing.
                if (Float.compare(hatXValue, -1.0f) == 0) {
                    engine.sendMessage(112, 0, 0, 14);
                } else if (Float.compare(hatXValue, 1.0f) == 0) {
                    engine.sendMessage(112, 0, 0, 15);
                } else if (Float.compare(hatXValue, 0.0f) == 0) {
                    if (Float.compare(this.prevHatX, -1.0f) == 0) {
                        engine.sendMessage(114, 0, 0, 14);
                    } else if (Float.compare(this.prevHatX, 1.0f) == 0) {
                        engine.sendMessage(114, 0, 0, 15);
                    }
                }
                this.prevHatX = hatXValue;
                // Vertical hat: -1 presses index 12 and 1 presses index 13, with releases sent
                // from the previous value as for the horizontal hat.
                float hatYValue = motionEvent.getAxisValue(MotionEvent.AXIS_HAT_Y);
                if (Float.compare(hatYValue, -1.0f) == 0) {
                    engine.sendMessage(112, 0, 0, 12);
                } else if (Float.compare(hatYValue, 1.0f) == 0) {
                    engine.sendMessage(112, 0, 0, 13);
                } else if (Float.compare(hatYValue, 0.0f) == 0) {
                    if (Float.compare(this.prevHatY, -1.0f) == 0) {
                        engine.sendMessage(114, 0, 0, 12);
                    } else if (Float.compare(this.prevHatY, 1.0f) == 0) {
                        engine.sendMessage(114, 0, 0, 13);
                    }
                }
                this.prevHatY = hatYValue;
                return true;
            } else if (event instanceof KeyEvent) {
                KeyEvent keyEvent = (KeyEvent) event;
                // repeated key-down events of the left thumb button are swallowed
                if (keyEvent.getKeyCode() == KeyEvent.KEYCODE_BUTTON_THUMBL && keyEvent.getAction() == KeyEvent.ACTION_DOWN && keyEvent.getDownTime() != keyEvent.getEventTime()) {
                    return true;
                }
                Object[] args = new Object[4];
                // Action 0 is ACTION_DOWN; any other action, up included, sends 114.
                int action = 112;
                if (keyEvent.getAction() != 0) {
                    action = 114;
                }
                args[0] = action;
                args[1] = 0;
                args[2] = 0;
                int finalKeyCode;
                // Gamepad buttons map to indices 0 to 15. BACK and SELECT both map to 8, and any
                // other key passes its raw Android key code.
                switch (keyEvent.getKeyCode()) {
                    case KeyEvent.KEYCODE_BACK: {
                        finalKeyCode = 8;
                        break;
                    }
                    case KeyEvent.KEYCODE_BUTTON_A: {
                        finalKeyCode = 0;
                        break;
                    }
                    case KeyEvent.KEYCODE_BUTTON_B: {
                        finalKeyCode = 1;
                        break;
                    }
                    case KeyEvent.KEYCODE_BUTTON_X: {
                        finalKeyCode = 2;
                        break;
                    }
                    case KeyEvent.KEYCODE_BUTTON_Y: {
                        finalKeyCode = 3;
                        break;
                    }
                    case KeyEvent.KEYCODE_BUTTON_L1: {
                        finalKeyCode = 4;
                        break;
                    }
                    case KeyEvent.KEYCODE_BUTTON_R1: {
                        finalKeyCode = 5;
                        break;
                    }
                    case KeyEvent.KEYCODE_BUTTON_L2: {
                        finalKeyCode = 6;
                        break;
                    }
                    case KeyEvent.KEYCODE_BUTTON_R2: {
                        finalKeyCode = 7;
                        break;
                    }
                    case KeyEvent.KEYCODE_BUTTON_SELECT: {
                        finalKeyCode = 8;
                        break;
                    }
                    case KeyEvent.KEYCODE_BUTTON_START: {
                        finalKeyCode = 9;
                        break;
                    }
                    case KeyEvent.KEYCODE_BUTTON_THUMBL: {
                        finalKeyCode = 10;
                        break;
                    }
                    case KeyEvent.KEYCODE_BUTTON_THUMBR: {
                        finalKeyCode = 11;
                        break;
                    }
                    case KeyEvent.KEYCODE_DPAD_UP: {
                        finalKeyCode = 12;
                        break;
                    }
                    case KeyEvent.KEYCODE_DPAD_DOWN: {
                        finalKeyCode = 13;
                        break;
                    }
                    case KeyEvent.KEYCODE_DPAD_LEFT: {
                        finalKeyCode = 14;
                        break;
                    }
                    case KeyEvent.KEYCODE_DPAD_RIGHT: {
                        finalKeyCode = 15;
                        break;
                    }
                    default: {
                        finalKeyCode = keyEvent.getKeyCode();
                    }
                }
                args[3] = finalKeyCode;
                engine.sendMessage(args);
                // After any left thumb button event, each stick that is off center by at least
                // 1e-8 has its last position sent again.
                if (keyEvent.getKeyCode()==KeyEvent.KEYCODE_BUTTON_THUMBL){
                    if ((this.prevLeftStickX >= 1E-8F || this.prevLeftStickX <= -1E-8F) || (this.prevLeftStickY >= 1E-8F || this.prevLeftStickY <= -1E-8F)) {
                        engine.sendMessage(113, 0, 1, ViewUtils2.normalize(this.prevLeftStickX), ViewUtils2.normalize(this.prevLeftStickY));
                    }
                    if  ((this.prevRightStickX >= 1E-8F || this.prevRightStickX <= -1E-8F) || (this.prevRightStickY >= 1E-8F || this.prevRightStickY <= -1E-8F)){
                        engine.sendMessage(113, 0, 2, ViewUtils2.normalize(this.prevRightStickX), ViewUtils2.normalize(this.prevRightStickY));
                    }
                }
                return true;
            }
        }
        return false;
    }
}
