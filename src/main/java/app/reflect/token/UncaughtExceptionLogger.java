/*
 * Uncaught-exception handler that only logs the throwable at error level together with the failing
 * thread's name.
 */
package app.reflect.token;

final class UncaughtExceptionLogger implements java.lang.Thread.UncaughtExceptionHandler {
    UncaughtExceptionLogger() {
    }

    public void uncaughtException(Thread thread, Throwable throwable) {
        android.util.Log.e("UncaughtException", "An exception has been raised by " + thread.getName(), throwable);
    }
}
