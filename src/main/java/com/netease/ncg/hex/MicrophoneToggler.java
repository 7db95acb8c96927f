/*
 * Toggles the microphone mute state. When setting the state fails, it asks for RECORD_AUDIO
 * through the PayProvider service and hands the wanted state to the result handler.
 */
package com.netease.ncg.hex;

import android.app.Activity;
import android.view.View;

import com.netease.android.cloudgame.gaming.R;

public final class MicrophoneToggler {
    public final void toggleMicrophone(View view, boolean z, boolean z2, ActionCallback callback) {
        boolean z3;
        if (view == null) {
            Preconditions.throwParameterIsNull("view");
            throw null;
        } else if (z2) {
            // The target is the opposite of the current state; for example, z true gives false,
            // which unmutes.
            z3 = !z;
            if (GamingUtils.setMicrophoneMute(view.getContext(), z3)) {
                GamingUtils.showToastRes(z3 ? R.string.gaming_audio_mute_mic : R.string.gaming_audio_unmute_mic);
                return;
            }
            Activity findActivityFromView = GamingUtils.findActivityFromView(view);
            PayProvider permissionController = ServiceLocator.getService(PayProvider.class);
            String str = "android.permission.RECORD_AUDIO";
            // The handler retries with the same z3 once the request finishes.
            permissionController.createDialog(str, new MicPermissionRequester(findActivityFromView), new MicPermissionResultHandler(view, z3, callback), findActivityFromView);
        }
    }
}
