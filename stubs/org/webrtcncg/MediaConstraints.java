// Stand-in for the streaming engine's (org.webrtcncg) MediaConstraints.
package org.webrtcncg;

import java.util.ArrayList;
import java.util.List;

public class MediaConstraints {
    public static class KeyValuePair {
        private final String key;
        private final String value;

        public KeyValuePair(String key, String value) {
            this.key = key;
            this.value = value;
        }

        @Override
        public String toString() {
            return key + ": " + value;
        }
    }

    /** Mandatory constraints. */
    public final List<KeyValuePair> a = new ArrayList<>();

    @Override
    public String toString() {
        // This stub keeps no optional list, unlike the engine's class.
        return "mandatory: " + a;
    }
}
