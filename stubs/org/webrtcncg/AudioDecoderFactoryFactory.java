// Stand-in for the streaming engine's (org.webrtcncg) AudioDecoderFactoryFactory.
package org.webrtcncg;

public interface AudioDecoderFactoryFactory {
    /** Creates the engine's audio decoder factory and returns its handle. */
    long a();
}
