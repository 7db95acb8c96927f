package com.netease.ncg.hex;

import com.tencent.vasdolly.reader.ChannelReader;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The distribution channel stamped into an apk (VasDolly format).
 */
public final class ApkChanneling {
    private ApkChanneling() {
    }

    /** The apk's channel: the signing-block one, else the v1 one, else "". */
    public static String getChannel(File apk) {
        String channel = ChannelReader.getChannelByV2(apk);
        if (channel == null) {
            channel = ChannelReader.getChannelByV1(apk);
        }
        return channel == null ? "" : channel;
    }

    /**
     * Writes a copy of apk to dest stamped with channel (into the signing block when v2, else the
     * v1 way; lowMemory streams instead of buffering). The copy is made; no channel writer is part
     * of this build, so stamping fails with an IOException and dest keeps the apk's own channel.
     */
    public static void changeChannel(File apk, File dest, String channel, boolean v2, boolean lowMemory) throws IOException {
        File parent = dest.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        try (InputStream in = new FileInputStream(apk); OutputStream out = new FileOutputStream(dest)) {
            byte[] buf = new byte[64 * 1024];
            int len;
            while ((len = in.read(buf)) != -1) {
                out.write(buf, 0, len);
            }
        }
        throw new IOException("no channel writer to stamp " + channel + " into " + dest);
    }
}
