/*
 * Holds a shared instance, a static lastTime in milliseconds, and a small wrapper for a string
 * value. isExpired compares the current time with lastTime.
 */
package com.netease.ncg.hex;

public final class Timeout {
    public static final Timeout INSTANCE;
    public static long lastTime;

    static {
        INSTANCE = new Timeout();
    }

    public static class Tag {
        public final String value;

        public Tag(String value) {
            this.value = value;
        }
    }

    /**
     * True once more than 60000 ms have passed since lastTime. For example, exactly 60000 ms later
     * it is still false. Because lastTime starts at 0, this is true until lastTime is set.
     */
    public static final boolean isExpired() {
        return System.currentTimeMillis() - lastTime > 60000L;
    }

}
