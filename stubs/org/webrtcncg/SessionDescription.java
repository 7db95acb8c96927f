// Stand-in for the streaming engine's (org.webrtcncg) SessionDescription.
package org.webrtcncg;

import java.util.Locale;

public class SessionDescription {
    public enum Type {
        OFFER, PRANSWER, ANSWER;

        public String canonicalForm() {
            return name().toLowerCase(Locale.US);
        }
    }

    public final Type type;
    public final String description;
    /** The same SDP text as description. */
    public final String b;

    public SessionDescription(Type type, String description) {
        this.type = type;
        this.description = description;
        this.b = description;
    }
}
