// Stand-in for the streaming engine's (org.webrtcncg) MediaStreamTrack: a track behind an engine handle.
package org.webrtcncg;

public class MediaStreamTrack {
    public static final String AUDIO_TRACK_KIND = "audio";
    public static final String VIDEO_TRACK_KIND = "video";

    /** The engine handle; 0 once disposed. */
    public long a;
    final String id;
    final String kind;
    volatile boolean enabled = true;

    MediaStreamTrack(long nativeTrack, String id, String kind) {
        this.a = nativeTrack;
        this.id = id;
        this.kind = kind;
    }

    /** Throws when the track has been disposed. */
    public void a() {
        if (a == 0) {
            throw new IllegalStateException("MediaStreamTrack has been disposed.");
        }
    }

    /** Disposes the track. */
    public void c() {
        a();
        Engine.release(a);
        a = 0;
    }

    /** Enables or disables the track. */
    public boolean d(boolean enable) {
        a();
        enabled = enable;
        return true;
    }
}
