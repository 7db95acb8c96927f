package com.netease.ncg.hex;

import java.io.IOException;

/**
 * Reads xlog blocks. A block is: magic byte, block counter (2 bytes LE), begin hour, end hour,
 * payload length (4 bytes LE), crypt key (4 bytes for magics 0x03-0x05, 64 bytes for 0x06-0x09),
 * the payload, and the end byte 0x00.
 */
public final class XLogPacketParser {
    private static final byte MAGIC_END = 0x00;

    private XLogPacketParser() {
    }

    /**
     * Parses the block at the stream's position and leaves the position after it. Anything that is
     * not a whole block throws IOException with the position one byte further, so a caller that
     * loops until the end of the file scans on to the next block.
     */
    public static XLogPacket parse(RandomAccessInputStream in) throws IOException {
        long offset = in.position();
        try {
            byte magic = in.readByte();
            int keyLength;
            if (magic >= 0x03 && magic <= 0x05) {
                keyLength = 4;
            } else if (magic >= 0x06 && magic <= 0x09) {
                keyLength = 64;
            } else {
                throw new IOException("no xlog block at " + offset);
            }
            in.readShortLE(); // block counter
            byte beginHour = in.readByte();
            byte endHour = in.readByte();
            int length = in.readIntLE();
            int headerLength = 1 + 2 + 1 + 1 + 4 + keyLength;
            long end = offset + headerLength + (long) length;
            if (length < 0 || end >= in.length()) {
                throw new IOException("xlog block at " + offset + " runs past the end");
            }
            in.file.seek(end);
            if (in.readByte() != MAGIC_END) {
                throw new IOException("xlog block at " + offset + " has no end byte");
            }
            return new XLogPacket(magic, offset, headerLength, length, beginHour, endHour);
        } catch (IOException e) {
            in.file.seek(offset + 1);
            throw e;
        }
    }
}
