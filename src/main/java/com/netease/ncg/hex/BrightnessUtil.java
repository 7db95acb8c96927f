/*
 * Overrides the brightness of an activity's window and can put back a remembered value.
 * restoreBrightness applies originalBrightness only while brightnessChanged is set, then clears
 * the flag, so a second call does nothing.
 */
package com.netease.ncg.hex;

import android.app.Activity;
import android.view.Window;
import android.view.WindowManager;

public final class BrightnessUtil {
    public static boolean brightnessChanged = false;
    public static float originalBrightness = 0.5F;
    public static boolean faceDetectActive = false;

    public static final void restoreBrightness(Activity activity) {
        Logger2.info("BrightnessUtil", "handleFaceDetectQuit, " + brightnessChanged + ", " + originalBrightness);
        if (brightnessChanged) {
            setBrightness(activity, originalBrightness);
            brightnessChanged = false;
        }
    }

    public static final void setBrightness(Activity activity, float brightness) {
        Window window = activity.getWindow();
        window = activity.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // Values above 1 or below 0 become -1, which tells Android to follow the system brightness
        // again. For example, 1.2 gives -1 and 0.8 stays 0.8.
        params.screenBrightness = (double) brightness > 1.0 || brightness < 0.0F ? -1.0F : brightness;
        window.setAttributes(params);
    }
}
