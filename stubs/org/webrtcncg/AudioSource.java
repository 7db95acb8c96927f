// Stand-in for the streaming engine's (org.webrtcncg) AudioSource (the local microphone source; nothing is captured).
package org.webrtcncg;

public class AudioSource {
    long nativeSource;

    public AudioSource(long nativeSource) {
        this.nativeSource = nativeSource;
    }

    /** Disposes the source. */
    public void a() {
        Engine.release(nativeSource);
        nativeSource = 0;
    }
}
