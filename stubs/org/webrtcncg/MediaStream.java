// Stand-in for the streaming engine's (org.webrtcncg) MediaStream: the remote tracks of one stream id.
package org.webrtcncg;

import java.util.ArrayList;
import java.util.List;

public class MediaStream {
    /** Audio tracks. */
    public final List<AudioTrack> a = new ArrayList<>();
    /** Video tracks. */
    public final List<VideoTrack> b = new ArrayList<>();
    final String id;

    MediaStream(String id) {
        this.id = id;
    }

    @Override
    public String toString() {
        return "[" + id + ":A=" + a.size() + ":V=" + b.size() + "]";
    }
}
