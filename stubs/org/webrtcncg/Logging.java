// Stand-in for the streaming engine's (org.webrtcncg) Logging: log lines go to the injected Loggable,
// or to java.util.logging when none is injected.
package org.webrtcncg;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.logging.Level;
import java.util.logging.Logger;

public class Logging {
    public enum Severity { LS_VERBOSE, LS_INFO, LS_WARNING, LS_ERROR, LS_NONE }

    /** The injected Loggable; null sends log lines to java.util.logging. */
    public static Loggable loggable;
    static Severity loggableSeverity = Severity.LS_INFO;

    private static final Logger FALLBACK = Logger.getLogger("org.webrtcncg.Logging");

    /** Injects a Loggable that gets every line at the given severity or above. */
    public static void injectLoggable(Loggable injectedLoggable, Severity severity) {
        if (injectedLoggable != null) {
            loggable = injectedLoggable;
            loggableSeverity = severity;
        }
    }

    public static void log(Severity severity, String tag, String message) {
        if (tag == null || message == null) {
            throw new IllegalArgumentException("Logging tag or message may not be null.");
        }
        Loggable injected = loggable;
        if (injected != null) {
            if (severity.ordinal() >= loggableSeverity.ordinal()) {
                injected.onLogMessage(message, severity, tag);
            }
            return;
        }
        Level level;
        switch (severity) {
            case LS_ERROR:
                level = Level.SEVERE;
                break;
            case LS_WARNING:
                level = Level.WARNING;
                break;
            case LS_INFO:
                level = Level.INFO;
                break;
            default:
                level = Level.FINE;
                break;
        }
        FALLBACK.log(level, tag + ": " + message);
    }

    /** Debug line. */
    public static void d(String tag, String message) {
        log(Severity.LS_INFO, tag, message);
    }

    /** Warning line. */
    public static void w(String tag, String message) {
        log(Severity.LS_WARNING, tag, message);
    }

    /** Error line followed by the throwable and its stack trace. */
    public static void e(String tag, String message, Throwable e) {
        log(Severity.LS_ERROR, tag, message);
        log(Severity.LS_ERROR, tag, e.toString());
        StringWriter trace = new StringWriter();
        e.printStackTrace(new PrintWriter(trace));
        log(Severity.LS_ERROR, tag, trace.toString());
    }
}
