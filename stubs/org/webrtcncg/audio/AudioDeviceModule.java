// Stand-in for the streaming engine's (org.webrtcncg.audio) AudioDeviceModule: speaker and microphone control.
package org.webrtcncg.audio;

public interface AudioDeviceModule {
    /** The engine handle of the module (made on first call). */
    long a();

    void release();

    /** Mutes or unmutes the speaker (remote audio playout). */
    void b(boolean mute);

    /** Turns the recording path (microphone capture) on or off. */
    void c(boolean enabled);

    /** Mutes or unmutes the microphone. */
    void d(boolean mute);
}
