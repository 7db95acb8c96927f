package com.netease.ncg.hex;

import android.view.View;

/**
 * Mouse helpers of the touch mouse (MouseInputHandler): touch points in the key layout turned into
 * game video coordinates (BackKeyState), moves with the player's mouse speed, and the senders of
 * mouse messages (100/101 button down/up, 102 move).
 */
public final class MouseUtils {
    public static final InputCommands inputCommands = new InputCommands();

    private MouseUtils() {
    }

    public static int toScaledDelta(double value) {
        return (int) Math.round(value);
    }

    /** A touch x in the touch area as the x of the game video. */
    public static int toScreenX(float x) {
        return BackKeyState.toMouseDeltaX(x);
    }

    public static int toScreenY(float y) {
        return BackKeyState.toMouseDeltaY(y);
    }

    /** A finger move as the mouse move sent, with the player's mouse speed. */
    public static int deltaX(double dx) {
        return ViewUtils2.scaleDeltaX(dx);
    }

    public static int deltaY(double dy) {
        return ViewUtils2.scaleDeltaY(dy);
    }

    /** The press is felt when the player has haptic feedback on. */
    public static void vibrateFeedback(View view) {
        ViewUtils2.performPressFeedback(view);
    }

    /** Sends mouse messages to the game. */
    public static final class InputCommands {
        public void sendMoveEvent(GamingRuntime runtime, int type, int absolute, int x, int y) {
            if (runtime != null) {
                runtime.sendMessage(type, absolute, x, y);
            }
        }

        public void sendButtonEvent(GamingRuntime runtime, int type, int button, int x, int y, int z) {
            if (runtime != null) {
                runtime.sendMessage(type, button, x, y, z);
            }
        }

        public void sendAuxButtonEvent(GamingRuntime runtime, int type, int button, int x, int y, int z) {
            sendButtonEvent(runtime, type, button, x, y, z);
        }
    }
}
