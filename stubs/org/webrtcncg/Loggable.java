// Stand-in for the streaming engine's (org.webrtcncg) Loggable: a sink the app injects for the engine's log lines.
package org.webrtcncg;

public interface Loggable {
    void onLogMessage(String message, Logging.Severity severity, String tag);
}
