package com.netease.ncg.hex;

/**
 * One log block of an xlog file. Field meanings as NcgLogger.extractLogsByTime reads them:
 * timestamp is the block's byte offset in the file, sequence the header length in bytes, length
 * the payload length, version and reserved the first and last hour the block covers, flags the
 * block's magic byte. A block spans timestamp .. timestamp + sequence + length (its end byte).
 */
public final class XLogPacket {
    public final byte flags;
    public final long timestamp;
    public final int sequence;
    public final int length;
    public final byte version;
    public final byte reserved;

    public XLogPacket(byte flags, long timestamp, int sequence, int length, byte version, byte reserved) {
        this.flags = flags;
        this.timestamp = timestamp;
        this.sequence = sequence;
        this.length = length;
        this.version = version;
        this.reserved = reserved;
    }
}
