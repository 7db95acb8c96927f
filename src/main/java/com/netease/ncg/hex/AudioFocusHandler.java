/*
 * Gives up audio focus through the system AudioManager. The focus listener reacts only to a
 * permanent loss (AUDIOFOCUS_LOSS) by posting release to its own Handler. release can also be
 * called directly, and its outcome is logged.
 */
package com.netease.ncg.hex;

import android.app.Application;
import android.content.Context;
import android.media.AudioManager;
import android.os.Handler;

import org.webrtcncg.Logging;

public class AudioFocusHandler {
    public final Handler handler = new Handler();

    public final AudioManager audioManager;

    public void release() {
        try {
            // getSystemService may have returned null in the constructor, so release quietly does
            // nothing when there is no AudioManager.
            if (audioManager == null) {
                return;
            }
            // 释放焦点
            int result = audioManager.abandonAudioFocus(focusChangeListener);
            Logging.log(Logging.Severity.LS_INFO, AudioFocusHandler.class.getSimpleName(), "is release:" + (AudioManager.AUDIOFOCUS_REQUEST_GRANTED == result));
        } catch (Throwable e) {
            Logging.e("AudioFocusHandler", "release", e);
        }
    }

    /**
     * Transient losses and ducking are ignored. On a permanent loss, abandoning focus is posted to
     * the handler, so it runs after this callback returns.
     */
    public final AudioManager.OnAudioFocusChangeListener focusChangeListener = focusChange -> {
        if (focusChange == AudioManager.AUDIOFOCUS_LOSS) {
            handler.post(AudioFocusHandler.this::release);
        }
    };

    public AudioFocusHandler(final Application application) {
        audioManager = (AudioManager) application.getSystemService(Context.AUDIO_SERVICE);
    }
}
