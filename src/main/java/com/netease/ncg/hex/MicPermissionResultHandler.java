/*
 * Handles the outcome of the audio permission request that MicrophoneToggler starts: it retries
 * the wanted mute state or reports the refusal.
 */
package com.netease.ncg.hex;

import android.view.View;

import com.netease.android.cloudgame.gaming.R;

public final class MicPermissionResultHandler implements OnUpdateListener {
    public final ActionCallback callback;
    /**
     * The mute state wanted when the request began; true means mute.
     */
    public final boolean mute;
    public final View view;

    public MicPermissionResultHandler(View view, boolean z, ActionCallback callback) {
        this.view = view;
        this.mute = z;
        this.callback = callback;
    }

    @Override
    public void onUpdate(ActivityHook activityHook) {
        if (activityHook == null) {
            Preconditions.throwParameterIsNull("requester");
            throw null;
        } else if (activityHook.isVisible()) {
            if (GamingUtils.setMicrophoneMute(this.view.getContext(), this.mute)) {
                GamingUtils.showToastRes(this.mute ? R.string.gaming_audio_mute_mic : R.string.gaming_audio_unmute_mic);
            }
        } else {
            // Otherwise an error toast appears, and the callback runs later on the view's message
            // queue rather than inside this update.
            GamingUtils.showErrorToastRes(R.string.gaming_audio_permission_forbid);
            this.view.post(new Runnable() {
                @Override
                public final void run() {
                    MicPermissionResultHandler.this.callback.call();
                }
            });
        }
    }
}
