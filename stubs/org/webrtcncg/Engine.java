// Part of the stand-in for the streaming engine (org.webrtcncg): what its native side holds. A table of
// handles (the longs the Java classes keep), the one engine thread that runs every observer callback,
// and the routing of the engine's own log lines. Public only for the stand-in's audio package.
package org.webrtcncg;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicLong;

public final class Engine {
    private static final AtomicLong NEXT_HANDLE = new AtomicLong(1);
    private static final Map<Long, Object> HANDLES = new ConcurrentHashMap<>();
    private static volatile Thread engineThread;
    private static final ExecutorService THREAD = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "webrtc-signaling");
        t.setDaemon(true);
        engineThread = t;
        return t;
    });

    static volatile JNILogging jniLogging;
    static volatile int jniLoggingSeverity;
    static volatile String fieldTrials = "";
    static volatile boolean globalsInitialized;
    static volatile boolean tracing;

    private Engine() {
    }

    public static long put(Object object) {
        long handle = NEXT_HANDLE.getAndIncrement();
        HANDLES.put(handle, object);
        return handle;
    }

    public static Object get(long handle) {
        return HANDLES.get(handle);
    }

    public static void release(long handle) {
        HANDLES.remove(handle);
    }

    /** Runs the task on the engine thread, after every task posted before it. */
    static void post(Runnable task) {
        THREAD.execute(task);
    }

    /** Runs the task on the engine thread and waits for it (runs it at once when already there). */
    static void runAndWait(Runnable task) {
        if (Thread.currentThread() == engineThread) {
            task.run();
            return;
        }
        try {
            THREAD.submit(task).get();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        } catch (ExecutionException e) {
            Throwable cause = e.getCause();
            if (cause instanceof RuntimeException) {
                throw (RuntimeException) cause;
            }
            throw new IllegalStateException(cause);
        }
    }

    /** The engine thread (network, worker and signaling work all run on it). */
    static Thread thread() {
        runAndWait(() -> { });
        return engineThread;
    }

    static void log(Logging.Severity severity, String tag, String message) {
        JNILogging logging = jniLogging;
        if (logging != null) {
            if (severity.ordinal() >= jniLoggingSeverity) {
                logging.logToInjectable(message, severity.ordinal(), tag);
            }
        } else {
            Logging.log(severity, tag, message);
        }
    }
}
