// Stand-in for the streaming engine's (org.webrtcncg) VideoTrack. Sinks are attached, but no video is
// decoded, so they get no frames.
package org.webrtcncg;

import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class VideoTrack extends MediaStreamTrack {
    /** The sinks attached from Java, each with its engine handle. */
    public final Map<VideoSink, Long> b = new IdentityHashMap<>();
    final List<VideoSink> attached = new CopyOnWriteArrayList<>();

    VideoTrack(long nativeTrack, String id) {
        super(nativeTrack, id, VIDEO_TRACK_KIND);
    }

    public static long nativeWrapSink(VideoSink sink) {
        return Engine.put(sink);
    }

    public static void nativeAddSink(long track, long sink) {
        Object t = Engine.get(track);
        Object s = Engine.get(sink);
        if (t instanceof VideoTrack && s instanceof VideoSink) {
            ((VideoTrack) t).attached.add((VideoSink) s);
        }
    }

    public static void nativeRemoveSink(long track, long sink) {
        Object t = Engine.get(track);
        Object s = Engine.get(sink);
        if (t instanceof VideoTrack && s instanceof VideoSink) {
            ((VideoTrack) t).attached.remove(s);
        }
    }

    public static void nativeFreeSink(long sink) {
        Engine.release(sink);
    }
}
