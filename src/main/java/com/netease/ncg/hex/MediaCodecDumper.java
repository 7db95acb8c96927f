/*
 * Prepares a dump directory and writes per-frame side data for an encoded video stream into files
 * named after the codec. The constructor makes sure the path is a usable directory and opens three
 * streams, truncating old content. It then writes a header line with codec, size and color format.
 * writeFrame appends a 12-byte size and pts record to the size file and a text line with the frame
 * type and the time since the previous frame to the info file.
 */
package com.netease.ncg.hex;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;

import org.webrtcncg.EncodedImage;
import org.webrtcncg.Logging;

public class MediaCodecDumper {

    // pts序列和buffer大小
    // framesize + pts
    public final FileOutputStream sizeStream;
    // 裸流
    public final FileOutputStream dumpStream;
    // 描述
    public final FileOutputStream infoStream;

    /**
     * Starts at construction time, so the first frame's diff is measured from when the dumper was
     * created.
     */
    public long lastFrameTimeMillis = System.currentTimeMillis();

    public void writeFrame(int size, long ts, EncodedImage.FrameType frameType) {

        try {
            if (sizeStream != null) {
                // The size is stored big-endian; for example, 0x00012345 becomes the bytes 00 01
                // 23 45.
                byte[] sizeAs4Bytes = new byte[] {
                        (byte) (size >> 24),  // 最高位
                        (byte) (size >> 16),
                        (byte) (size >> 8),
                        (byte) size           // 最低位
                };
                sizeStream.write(sizeAs4Bytes);
                // ByteBuffer writes big-endian by default, so each record is 4 size bytes followed
                // by 8 pts bytes.
                ByteBuffer buffer = ByteBuffer.allocate(8);
                buffer.putLong(ts);
                byte[] pts8Bytes = buffer.array();
                sizeStream.write(pts8Bytes);
            }
        } catch (Exception e) {
            throw new RuntimeException("failed writing data to file ", e);
        }

        // Key frames are marked I, delta frames P, and any other type E.
        String suffix = frameType == EncodedImage.FrameType.VideoFrameKey
                ? ",I"
                : (frameType == EncodedImage.FrameType.VideoFrameDelta ? ",P" : ",E");

        long now = System.currentTimeMillis();

        // For example, size 1500, pts 3000, a key frame and 33 ms since the last frame give the
        // line "1500,pts:3000,I,diff:33".
        String infoText = size + ",pts:" + ts + suffix + ",diff:" + (now - lastFrameTimeMillis) + "\n";
        try {
            if (infoStream != null) {
                infoStream.write(infoText.getBytes());
            }
            // Updated only after a successful write; a failed write throws before this point.
            lastFrameTimeMillis = now;
        } catch (Exception e) {
            throw new RuntimeException("failed writing data to file ", e);
        }

        String str = "frame:" + size + frameType;
        Logging.log(Logging.Severity.LS_ERROR, TAG, str);
    }

    public MediaCodecDumper(String path, String codec, int w, int h, int colorFormat) {
        File dumpDir = new File(path);
        // A plain file sitting at the path is deleted and replaced by a directory.
        if (dumpDir.isFile()) {
            dumpDir.delete();
            dumpDir.mkdirs();
            RtcLogger.instance().debug(TAG, "existing dumping file, delete it");
        } else if (dumpDir.isDirectory() && dumpDir.exists()) {
            File[] files = dumpDir.listFiles();
            if (files != null && files.length > 0) {
                RtcLogger.instance().debug(TAG, "existing dumping dir, rename it to:",
                        StringUtils.builder(path).append(System.currentTimeMillis()).toString());
                dumpDir.renameTo(new File(StringUtils.builder(path).append(System.currentTimeMillis()).toString()));
                dumpDir.mkdirs();
            } else {
                RtcLogger.instance().debug(TAG, "existing dumping dir,but empty,keep it");
            }
        } else {
            dumpDir.mkdirs();
        }

        // The raw stream file is path + "/dump." + codec; the size and info files are derived from
        // that name with .size and .txt.
        String encodeFilePath = StringUtils.concat(path, "/dump.", codec);
        File encodeFile = new File(encodeFilePath);

        File sizeFile = new File(StringUtils.withSuffix(encodeFilePath, ".size"));

        File infoFile = new File(StringUtils.withSuffix(encodeFilePath, ".txt"));

        try {
            // Opened with append false, so any existing content is truncated.
            dumpStream = new FileOutputStream(encodeFile.getAbsolutePath(), false);
            sizeStream = new FileOutputStream(sizeFile.getAbsolutePath(), false);
            infoStream = new FileOutputStream(infoFile.getAbsolutePath(), false);
            // For example, codec h264 at 1280x720 with color format 21 gives
            // "h264,width:1280,height:720,colorFormat:21".
            String header = codec + ",width:" + w + ",height:" + h + ",colorFormat:" + colorFormat + "\n";
            infoStream.write(header.getBytes());
        } catch (IOException e) {
            throw new RuntimeException("Unable to create output file " + encodeFile.getAbsolutePath(), e);
        }
        RtcLogger.instance().debug(TAG, StringUtils.builder("dump at ").append(encodeFile.getAbsolutePath()).toString());

    }

    private static final String TAG = "MediaCodecDumper";

}
