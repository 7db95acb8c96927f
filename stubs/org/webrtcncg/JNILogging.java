// Stand-in for the streaming engine's (org.webrtcncg) JNILogging: hands the engine's own log lines to a Loggable.
package org.webrtcncg;

public class JNILogging {
    private final Loggable loggable;

    public JNILogging(Loggable loggable) {
        this.loggable = loggable;
    }

    @CalledByNative
    public void logToInjectable(String message, Integer severity, String tag) {
        loggable.onLogMessage(message, Logging.Severity.values()[severity], tag);
    }
}
