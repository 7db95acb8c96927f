// Stand-in for the streaming engine's (org.webrtcncg) AudioTrack. No audio is played; the volume is kept.
package org.webrtcncg;

public class AudioTrack extends MediaStreamTrack {
    volatile double volume = 1.0;

    AudioTrack(long nativeTrack, String id) {
        super(nativeTrack, id, AUDIO_TRACK_KIND);
    }

    public static void nativeSetVolume(long track, double volume) {
        Object object = Engine.get(track);
        if (object instanceof AudioTrack) {
            ((AudioTrack) object).volume = volume;
        }
    }
}
