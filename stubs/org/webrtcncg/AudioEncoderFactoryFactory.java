// Stand-in for the streaming engine's (org.webrtcncg) AudioEncoderFactoryFactory.
package org.webrtcncg;

public interface AudioEncoderFactoryFactory {
    /** Creates the engine's audio encoder factory and returns its handle. */
    long a();
}
