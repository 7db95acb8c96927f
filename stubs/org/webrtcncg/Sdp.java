// Part of the stand-in for the streaming engine (org.webrtcncg): reads an SDP and writes the answer to an
// offer (same media sections and codecs, directions turned round, this end's ICE and DTLS values).
package org.webrtcncg;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

final class Sdp {
    private static final SecureRandom RANDOM = new SecureRandom();
    private static final String ICE_CHARS =
            "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/";

    final List<String> session = new ArrayList<>();
    final List<List<String>> media = new ArrayList<>();

    static Sdp parse(String text) {
        Sdp sdp = new Sdp();
        List<String> current = sdp.session;
        for (String line : text.split("\r?\n")) {
            if (line.isEmpty()) {
                continue;
            }
            if (line.startsWith("m=")) {
                current = new ArrayList<>();
                sdp.media.add(current);
            }
            current.add(line);
        }
        return sdp;
    }

    /** The session id of the o= line, or "" without one. */
    static String sessionKey(String text) {
        for (String line : text.split("\r?\n")) {
            if (line.startsWith("o=")) {
                String[] parts = line.substring(2).split(" ");
                return parts.length > 1 ? parts[1] : "";
            }
        }
        return "";
    }

    boolean valid() {
        return !session.isEmpty() && session.get(0).startsWith("v=");
    }

    boolean hasData() {
        for (List<String> section : media) {
            if ("application".equals(kind(section))) {
                return true;
            }
        }
        return false;
    }

    boolean bundled() {
        for (String line : session) {
            if (line.startsWith("a=group:BUNDLE")) {
                return true;
            }
        }
        return false;
    }

    static String kind(List<String> section) {
        String m = section.get(0).substring(2);
        int space = m.indexOf(' ');
        return space < 0 ? m : m.substring(0, space);
    }

    /** The value after "a=name:" (or "a=name" for flags) in the section, or null. */
    static String attribute(List<String> section, String name) {
        for (String line : section) {
            if (line.startsWith("a=" + name + ":")) {
                return line.substring(name.length() + 3);
            }
            if (line.equals("a=" + name)) {
                return "";
            }
        }
        return null;
    }

    String direction(List<String> section) {
        for (String dir : new String[] {"sendrecv", "sendonly", "recvonly", "inactive"}) {
            if (attribute(section, dir) != null) {
                return dir;
            }
        }
        for (String dir : new String[] {"sendrecv", "sendonly", "recvonly", "inactive"}) {
            if (attribute(session, dir) != null) {
                return dir;
            }
        }
        return "sendrecv";
    }

    static String mid(List<String> section, int index) {
        String mid = attribute(section, "mid");
        return mid != null ? mid : String.valueOf(index);
    }

    /** The codec name of the section's first payload type, e.g. "H264", or "". */
    static String codecName(List<String> section) {
        String[] m = section.get(0).split(" ");
        if (m.length < 4) {
            return "";
        }
        String prefix = "a=rtpmap:" + m[3] + " ";
        for (String line : section) {
            if (line.startsWith(prefix)) {
                String codec = line.substring(prefix.length());
                int slash = codec.indexOf('/');
                return slash < 0 ? codec : codec.substring(0, slash);
            }
        }
        return "";
    }

    /** The first "a=ssrc:N" of the section, or the given fallback. */
    static long ssrc(List<String> section, long fallback) {
        for (String line : section) {
            if (line.startsWith("a=ssrc:")) {
                String value = line.substring(7);
                int space = value.indexOf(' ');
                try {
                    return Long.parseLong(space < 0 ? value : value.substring(0, space));
                } catch (NumberFormatException ignored) {
                    return fallback;
                }
            }
        }
        return fallback;
    }

    /** Stream id and track id from "a=msid:" or "a=ssrc:N msid:", or null. */
    static String[] msid(List<String> section) {
        String msid = attribute(section, "msid");
        if (msid == null) {
            for (String line : section) {
                int at = line.indexOf(" msid:");
                if (line.startsWith("a=ssrc:") && at > 0) {
                    msid = line.substring(at + 6);
                    break;
                }
            }
        }
        if (msid == null) {
            return null;
        }
        String[] parts = msid.split(" ");
        return new String[] {parts[0], parts.length > 1 ? parts[1] : parts[0]};
    }

    /**
     * The answer to this offer. Each section keeps its m= line, mid and codec lines; the remote's ICE
     * values, candidates and ssrcs are dropped, this end's ICE (and DTLS, when the offer has a
     * fingerprint) values are put in, and the direction is turned round: this end sends only where a
     * local track of that kind was added.
     */
    String answer(long sessionId, String ufrag, String pwd, String fingerprint, List<MediaStreamTrack> localTracks,
            List<String> localStreamIds) {
        boolean dtls = false;
        String offerSetup = attribute(session, "setup");
        for (String line : session) {
            dtls |= line.startsWith("a=fingerprint:");
        }
        for (List<String> section : media) {
            for (String line : section) {
                dtls |= line.startsWith("a=fingerprint:");
            }
        }
        List<String> out = new ArrayList<>();
        out.add("v=0");
        out.add("o=- " + sessionId + " 2 IN IP4 127.0.0.1");
        out.add("s=-");
        out.add("t=0 0");
        for (String line : session) {
            if (line.startsWith("a=group:")) {
                out.add(line);
            }
        }
        StringBuilder semantic = new StringBuilder("a=msid-semantic: WMS");
        for (String id : localStreamIds) {
            if (!id.isEmpty() && semantic.indexOf(" " + id) < 0) {
                semantic.append(' ').append(id);
            }
        }
        out.add(semantic.toString());

        List<MediaStreamTrack> unused = new ArrayList<>(localTracks);
        for (List<String> section : media) {
            String kind = kind(section);
            boolean rtp = "audio".equals(kind) || "video".equals(kind);
            MediaStreamTrack sending = null;
            if (rtp) {
                for (MediaStreamTrack track : unused) {
                    if (kind.equals(track.kind)) {
                        sending = track;
                        break;
                    }
                }
            }
            String offered = direction(section);
            String answered;
            switch (offered) {
                case "sendrecv":
                    answered = sending != null ? "sendrecv" : "recvonly";
                    break;
                case "recvonly":
                    answered = sending != null ? "sendonly" : "inactive";
                    break;
                case "sendonly":
                    answered = "recvonly";
                    break;
                default:
                    answered = "inactive";
                    break;
            }
            if (answered.startsWith("send")) {
                unused.remove(sending);
            } else {
                sending = null;
            }

            out.add(section.get(0));
            String connection = "c=IN IP4 0.0.0.0";
            for (String line : section) {
                if (line.startsWith("c=")) {
                    connection = line;
                    break;
                }
            }
            out.add(connection);
            out.add("a=ice-ufrag:" + ufrag);
            out.add("a=ice-pwd:" + pwd);
            if (dtls) {
                String setup = attribute(section, "setup");
                if (setup == null) {
                    setup = offerSetup;
                }
                out.add("a=fingerprint:sha-256 " + fingerprint);
                out.add("active".equals(setup) ? "a=setup:passive" : "a=setup:active");
            }
            for (String line : section.subList(1, section.size())) {
                if (line.startsWith("c=")
                        || line.startsWith("a=ice-ufrag:") || line.startsWith("a=ice-pwd:")
                        || line.startsWith("a=ice-lite") || line.startsWith("a=fingerprint:")
                        || line.startsWith("a=setup:") || line.startsWith("a=candidate:")
                        || line.equals("a=end-of-candidates") || line.startsWith("a=ssrc")
                        || line.startsWith("a=msid:") || line.equals("a=sendrecv")
                        || line.equals("a=sendonly") || line.equals("a=recvonly") || line.equals("a=inactive")) {
                    continue;
                }
                out.add(line);
            }
            if (rtp) {
                out.add("a=" + answered);
            }
            if (sending != null) {
                String streamId = localStreamIds.get(localTracks.indexOf(sending));
                long ssrc = 1 + (RANDOM.nextLong() >>> 33);
                out.add("a=msid:" + streamId + " " + sending.id);
                out.add("a=ssrc:" + ssrc + " cname:" + ufrag);
                out.add("a=ssrc:" + ssrc + " msid:" + streamId + " " + sending.id);
            }
        }
        StringBuilder text = new StringBuilder();
        for (String line : out) {
            text.append(line).append("\r\n");
        }
        return text.toString();
    }

    static String randomIce(int length) {
        StringBuilder builder = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            builder.append(ICE_CHARS.charAt(RANDOM.nextInt(ICE_CHARS.length())));
        }
        return builder.toString();
    }

    /**
     * The fingerprint is 32 random bytes written as colon-separated uppercase hex and matches no
     * certificate, whereas the real engine's fingerprint is a SHA-256 hash of its own DTLS
     * certificate.
     */
    static String randomFingerprint() {
        byte[] bytes = new byte[32];
        RANDOM.nextBytes(bytes);
        StringBuilder builder = new StringBuilder();
        for (byte b : bytes) {
            if (builder.length() > 0) {
                builder.append(':');
            }
            builder.append(String.format(Locale.US, "%02X", b));
        }
        return builder.toString();
    }

    static long randomSessionId() {
        return RANDOM.nextLong() >>> 1;
    }
}
