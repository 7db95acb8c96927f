package com.netease.ncg.hex;

/**
 * Background halt ("hang-up") of a PC session while its RuntimeActivity is paused.
 */
public final class HangUpState {
    /** Whether the backend lets the session halt in the background; taken at each pause. */
    public boolean allowHalt;
    /** True while the activity is paused; a halt reply arriving then is ignored. */
    public boolean halted;
    /** When the halt began (ms), 0 when none is recorded. */
    public long pauseTime;

    /** A halt duration in seconds as text, e.g. "1 hour 2 minutes". */
    public String formatDuration(long seconds) {
        return TimeFormat.formatter.formatDuration(seconds);
    }
}
