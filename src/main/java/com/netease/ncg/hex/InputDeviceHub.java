/*
 * Scans the system's input devices into a DeviceState of four flags plus a text description. It
 * reports that description when it changes and publishes state changes and gamepad attaches on the
 * global event router. detectDevices builds a fresh state from the current device list, and
 * detectAndReport adds deduplicated reporting through the static lastReportedText. setState swaps
 * the hub's state and posts it only when the flags differ. AttachTracker records gamepads by
 * device id and flips the shared state's gamepad flag in place, while the static predicates
 * classify devices by source bits, keyboard type and name.
 */
package com.netease.ncg.hex;

import android.hardware.input.InputManager;
import android.os.Build;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.InputDevice;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.netease.android.cloudgame.enhance.analysis.ReportLevel;
import com.netease.android.cloudgame.enhance.analysis.ReporterImpl;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

public final class InputDeviceHub {

    // last device description that was reported, to avoid duplicate reports
    public static String lastReportedText;
    /**
     * The hub's current state. setState replaces it with a non-null value, while attachDevice
     * mutates its gamepad flag in place, so events holding this object see later changes.
     */
    @NonNull
    public DeviceState state = new DeviceState();
    public InputManager inputManager = null;
    public final AttachTracker tracker = new AttachTracker();
    public InputManager.InputDeviceListener deviceListener = null;

    public static final class DeviceState {
        public boolean gamepad = false;
        public boolean keyboard = false;
        public boolean mouse = false;
        public boolean joystick = false;
        public String description = "";

        /**
         * The description text is not compared, so two scans that differ only in names or source
         * bits are equal; setState depends on the null case.
         */
        @Override
        public boolean equals(@Nullable Object obj) {
            // null counts as equal to a state without gamepad, keyboard, mouse or joystick
            boolean innerObj = obj == null && (!gamepad && !keyboard && !mouse && !joystick);
            if (innerObj) {
                return true;
            }
            if (obj == null) {
                return false;
            }
            if (!(obj instanceof DeviceState)) {
                return false;
            }
            DeviceState o = (DeviceState)obj;
            return !(gamepad != o.gamepad || keyboard != o.keyboard || mouse != o.mouse || joystick != o.joystick);
        }
    }

    public static final class DeviceInfo {
        public DeviceInfo(int deviceId, int sources, String name) {
        }
    }

    /**
     * attachDevice passes the hub's own DeviceState object here rather than a snapshot, together
     * with whether the device connected.
     */
    public static final class DeviceAttachEvent {
        public final DeviceState state;
        public final boolean connected;

        public DeviceAttachEvent(int deviceId, boolean connected, DeviceState state) {
            this.connected = connected;
            this.state = state;
        }
    }

    /**
     * It is an inner class so it can update the enclosing hub's state; attachedDevices is keyed by
     * device id, with room for three entries before growing.
     */
    public final class AttachTracker {
        public SparseArray<DeviceInfo> attachedDevices = new SparseArray<>(3);

        public AttachTracker() {
        }

        /**
         * Adds a DeviceInfo to the given map only for an existing gamepad that is not yet present;
         * a missing device, a non-gamepad or a repeated id all return false without changes.
         */
        public final boolean tryAddDevice(int deviceId, SparseArray<DeviceInfo> pendingDevices2) {
            InputDevice d = InputDeviceHub.getDevice(deviceId);
            if (d == null) {
                return false;
            } else if (!InputDeviceHub.isGamepad(d)) {
                return false;
            } else if (pendingDevices2.get(deviceId) != null) {
                Logger2.debugFormat("DeviceHub", "device %d already attach,ignore this devices", deviceId);
                return false;
            } else {
                pendingDevices2.put(deviceId, new DeviceInfo(deviceId, d.getSources(), d.getName()));
                return true;
            }
        }

        /**
         * Only a newly added gamepad changes anything: the gamepad flag then becomes true, since
         * the map now holds at least one entry, and a connected event is posted.
         */
        public boolean attachDevice(int deviceId) {
            boolean added = this.tryAddDevice(deviceId, this.attachedDevices);
            if (!added) {
                return false;
            } else {
                InputDeviceHub.this.state.gamepad = this.attachedDevices.size() > 0;
                EventRouter bus = ThreadPolicies.GLOBAL_POLICY;
                ((UiRouter) bus).post(new DeviceAttachEvent(deviceId, true, InputDeviceHub.this.state));
                return true;
            }
        }
    }

    /**
     * Returns null when the system reports no device ids. Otherwise it returns a new state whose
     * flags are the OR over all recognised devices and whose description has one entry per device.
     */
    @Nullable
    public static DeviceState detectDevices() {
        int[] deviceIds = InputDevice.getDeviceIds();
        if (deviceIds != null && deviceIds.length != 0) {
            InputDeviceHub.DeviceState state = new InputDeviceHub.DeviceState();
            StringBuilder description = new StringBuilder();
            int[] id = deviceIds;
            int len = deviceIds.length;

            for(int i = 0; i < len; ++i) {
                int devId = id[i];
                InputDevice device = getDevice(devId);
                if (device != null) {
                    description.append("name:").append(device.getName()).append(",type:");
                    // the external flag is read from the hidden field by reflection
                    if (mIsExternalField == null) {
                        // The field handle is cached statically; when the lookup fails it stays
                        // null and is tried again for the next device.
                        try {
                            mIsExternalField = InputDevice.class.getDeclaredField("mIsExternal");
                            mIsExternalField.setAccessible(true);
                        } catch (NoSuchFieldException f) {
                            mIsExternalField = null;
                        }
                    }

                    // Without the field, or when reading it fails, a device counts as external.
                    boolean isExternal = true;

                    try {
                        if (mIsExternalField != null) {
                            Object ret = mIsExternalField.get(device);
                            if (ret instanceof Boolean) {
                                isExternal = (Boolean)ret;
                            }
                        }
                    } catch (Exception e) {
                        isExternal = true;
                    }

                    // internal, virtual and known pseudo devices are reported as unknown
                    boolean unknownDevice = !isExternal || device.isVirtual();
                    // Names are lowercased and matched as substrings, so a device named
                    // RK29-keypad is unknown.
                    if (!TextUtils.isEmpty(device.getName())) {
                        String name = device.getName().toLowerCase();
                        String[] blockNames = new String[]{"virtual", "rk29", "ff6800", "eventserver"};
                        String[] candidates = blockNames;
                        int count = blockNames.length;

                        for(int j = 0; j < count; ++j) {
                            String blockName = candidates[j];
                            if (name.contains(blockName)) {
                                unknownDevice = true;
                                break;
                            }
                        }
                    }

                    // An unknown device sets no flags and writes uk; otherwise each matching check
                    // adds its flag and code, so a device passing the gamepad and joystick checks
                    // writes gprs.
                    if (unknownDevice) {
                        description.append("uk");
                    } else {
                        if (isGamepad(device)) {
                            state.gamepad = true;
                            description.append("gp");
                        }

                        if (isMouse(device)) {
                            state.mouse = true;
                            description.append("ms");
                        }

                        if (isJoystick(device)) {
                            state.joystick = true;
                            description.append("rs");
                        }

                        if (isKeyboard(device)) {
                            state.keyboard = true;
                            description.append("kb");
                        }
                    }

                    description.append(",sources:0x").append(Integer.toHexString(device.getSources())).append(",virtual:").append(device.isVirtual());
                    // isExternal() exists from API 29, so older systems omit that part; each entry
                    // ends with a bar and a newline.
                    if (Build.VERSION.SDK_INT >= 29) {
                        description.append(",external:").append(device.isExternal());
                    }

                    description.append("|\n");
                }
            }

            state.description = description.toString();
            return state;
        } else {
            return null;
        }
    }

    /**
     * Reports only when the description differs from the last one reported, and because that field
     * is static this holds across all hub instances; the state, possibly null, is returned either
     * way.
     */
    public static DeviceState detectAndReport() {
        DeviceState state = detectDevices();
        if (state != null && state.description != null && !state.description.equals(lastReportedText)) {
            lastReportedText = state.description;
            Reporter reporter = AppHolder.getReporter();
            Map<String, Object> params = new HashMap<>();
            params.put("text", lastReportedText);
            ((ReporterImpl) reporter).report(ReportLevel.NORMAL, "input_device", params);
            Logger2.info("DeviceHub", state.description);
        }

        return state;
    }

    /**
     * A null argument equals a current state with no flags and is ignored. Otherwise a null is
     * replaced by an empty state, which is stored and posted as the event itself.
     */
    public final void setState(@Nullable DeviceState newState) {
        if (!state.equals(newState)) {
            if (newState == null) {
                newState = new DeviceState();
            }

            state = newState;
            EventRouter bus = ThreadPolicies.GLOBAL_POLICY;
            ((UiRouter) bus).post(state);
        }
    }

    @Nullable
    /** A device the system makes up (such as the virtual keyboard), not a real one. */
    public static boolean isVirtualDevice(@Nullable InputDevice device) {
        return device != null && device.isVirtual();
    }

    /**
     * Turns a RuntimeException from the system lookup into a logged null, so callers need only a
     * null check.
     */
    public static InputDevice getDevice(int id) {
        try {
            return InputDevice.getDevice(id);
        } catch (RuntimeException e) {
            Logger2.printThrowableStack(e);
            return null;
        }
    }

    /**
     * Applies the same test as isKeyboard and also rejects virtual devices; both require keyboard
     * source bits and keyboard type 2.
     */
    public static boolean isPhysicalKeyboard(@Nullable InputDevice device) {
        if (device == null) {
            return false;
        } else if (device.isVirtual()) {
            return false;
        } else {
            return (device.getSources() & InputDevice.SOURCE_KEYBOARD) != 0 && device.getKeyboardType() == 2;
        }
    }

    public static boolean isKeyboard(@Nullable InputDevice device) {
        if (device == null) {
            return false;
        } else {
            return (device.getSources() & InputDevice.SOURCE_KEYBOARD) != 0 && device.getKeyboardType() == 2;
        }
    }

    /**
     * Requires every bit of the mouse source constant, not just some overlap, and rejects virtual
     * devices.
     */
    public static boolean isMouse(@Nullable InputDevice device) {
        if (device == null) {
           return false;
        } else if (device.isVirtual()) {
            return false;
        } else {
            return (device.getSources() & InputDevice.SOURCE_MOUSE) == 8194;
        }
    }

    /**
     * Rejects two names, then requires all bits of 1025 and of the joystick source constant; a
     * device with only some of these bits is not a gamepad.
     */
    public static boolean isGamepad(@Nullable InputDevice device) {
        if (device == null) {
            return false;
        } else {
            String name = device.getName();
            if (name.contains("eventserver")) {
                return false;
            } else if ("uinput-fpc".equals(device.getName())) {
                return false;
            } else {
                int sources = device.getSources();
                return (sources & 1025) == 1025 && (sources & InputDevice.SOURCE_JOYSTICK) == 16777232;
            }
        }
    }

    public static boolean isJoystick(@Nullable InputDevice device) {
        if (device == null) {
            return false;
        } else {
            return (device.getSources() & InputDevice.SOURCE_DPAD) == 513;
        }
    }

    /**
     * Cached reflective handle shared by all detectDevices calls; it stays null until the first
     * successful lookup.
     */
    public static Field mIsExternalField = null;

}
