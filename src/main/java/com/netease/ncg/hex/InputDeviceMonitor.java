package com.netease.ncg.hex;

import android.hardware.input.InputManager;

/**
 * Follows input devices coming and going while the PC input view is attached: a new gamepad is
 * attached to the hub (which posts the connect), a removed one is dropped with a disconnect event,
 * and each change updates the hub's device state.
 */
public final class InputDeviceMonitor implements InputManager.InputDeviceListener {
    public final InputDeviceHub hub;

    public InputDeviceMonitor(InputDeviceHub hub) {
        this.hub = hub;
    }

    @Override
    public void onInputDeviceAdded(int deviceId) {
        hub.tracker.attachDevice(deviceId);
        hub.setState(InputDeviceHub.detectAndReport());
    }

    @Override
    public void onInputDeviceRemoved(int deviceId) {
        if (hub.tracker.attachedDevices.get(deviceId) != null) {
            hub.tracker.attachedDevices.remove(deviceId);
            hub.state.gamepad = hub.tracker.attachedDevices.size() > 0;
            BusRegistry.GLOBAL_POLICY.post(new InputDeviceHub.DeviceAttachEvent(deviceId, false, hub.state));
        }
        hub.setState(InputDeviceHub.detectAndReport());
    }

    @Override
    public void onInputDeviceChanged(int deviceId) {
        hub.setState(InputDeviceHub.detectAndReport());
    }
}
