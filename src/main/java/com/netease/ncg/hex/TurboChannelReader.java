package com.netease.ncg.hex;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.charset.StandardCharsets;

/**
 * Reads the CPS app channel that ChannelBlockFile stamps into an apk's signing block.
 */
public final class TurboChannelReader {
    // Same id as ChannelBlockFile's channel block.
    private static final int BLOCK_ID_CPS_APP_CHANNEL = -15322781;
    private static final int EOCD_SIGNATURE = 0x06054b50;
    private static final int EOCD_MIN_SIZE = 22;

    private TurboChannelReader() {
    }

    /**
     * The channel text, or null when the apk has no signing block or no channel block.
     */
    public static String readChannel(File apk) throws IOException {
        try (RandomAccessFile raf = new RandomAccessFile(apk, "r")) {
            long length = raf.length();
            if (length < EOCD_MIN_SIZE) {
                return null;
            }
            // The end of central directory record sits at the end, before a comment of up to 64 KiB.
            long eocd = -1;
            long lowest = Math.max(0, length - EOCD_MIN_SIZE - 0xffff);
            for (long pos = length - EOCD_MIN_SIZE; pos >= lowest; pos--) {
                raf.seek(pos);
                if (readIntLE(raf) == EOCD_SIGNATURE) {
                    eocd = pos;
                    break;
                }
            }
            if (eocd < 0) {
                return null;
            }
            raf.seek(eocd + 16);
            long centralDirOffset = readIntLE(raf) & 0xffffffffL;
            // The signing block ends right before the central directory with its size and a 16-byte magic.
            if (centralDirOffset < 24) {
                return null;
            }
            raf.seek(centralDirOffset - 24);
            long blockSize = GamingUtils.readLong(raf);
            byte[] magic = new byte[16];
            raf.readFully(magic);
            if (!"APK Sig Block 42".equals(new String(magic, StandardCharsets.US_ASCII))) {
                return null;
            }
            long blockStart = centralDirOffset - blockSize - 8;
            if (blockStart < 0) {
                return null;
            }
            ChannelBlockFile blockFile = new ChannelBlockFile(raf, blockStart);
            for (ChannelBlockFile.ChannelBlock block : blockFile.blocks) {
                if (block.blockId == BLOCK_ID_CPS_APP_CHANNEL) {
                    return new String(block.value, StandardCharsets.UTF_8);
                }
            }
            return null;
        }
    }

    private static int readIntLE(RandomAccessFile raf) throws IOException {
        byte[] b = new byte[4];
        raf.readFully(b);
        return (b[0] & 0xff) | (b[1] & 0xff) << 8 | (b[2] & 0xff) << 16 | (b[3] & 0xff) << 24;
    }
}
