// Stand-in for the streaming engine's (org.webrtcncg) DefaultVideoEncoderFactory: lists the codecs the
// engine would encode (the app only receives video, and the stand-in encodes nothing).
package org.webrtcncg;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DefaultVideoEncoderFactory implements VideoEncoderFactory {
    private final boolean enableH264HighProfile;

    public DefaultVideoEncoderFactory(EglBase.Context eglContext, boolean enableIntelVp8Encoder,
            boolean enableH264HighProfile) {
        this.enableH264HighProfile = enableH264HighProfile;
    }

    /**
     * The codec list is fixed in this stub, ignoring the EGL context and Intel VP8 flag; the
     * engine queries hardware and software encoders.
     */
    @Override
    public VideoCodecInfo[] getSupportedCodecs() {
        List<VideoCodecInfo> codecs = new ArrayList<>();
        codecs.add(new VideoCodecInfo("VP8", new HashMap<>()));
        if (enableH264HighProfile) {
            codecs.add(new VideoCodecInfo("H264", h264("640c1f")));
        }
        codecs.add(new VideoCodecInfo("H264", h264("42e01f")));
        return codecs.toArray(new VideoCodecInfo[0]);
    }

    private static Map<String, String> h264(String profileLevelId) {
        Map<String, String> params = new HashMap<>();
        params.put("level-asymmetry-allowed", "1");
        params.put("packetization-mode", "1");
        params.put("profile-level-id", profileLevelId);
        return params;
    }
}
