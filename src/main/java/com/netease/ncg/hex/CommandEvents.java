package com.netease.ncg.hex;

/** Commands of the game for other parts of the app, posted on the global bus. */
public final class CommandEvents {
    private CommandEvents() {
    }

    /** Server command 21: everything after "21 ", for whoever handles it. */
    public static final class Payload {
        public final String payload;

        public Payload(String payload) {
            this.payload = payload;
        }
    }
}
