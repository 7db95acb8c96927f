/*
 * Reads, edits and writes a block of fixed size taken from the end of a file. The constructor
 * reads the last size bytes and takes bytes 16-19 as a little-endian int in dataSize. Both write
 * methods copy dataSize back into those bytes before writing the whole buffer. setComment rebuilds
 * the buffer as 150 bytes with a comment and a trailing marker, and removeComment cuts it to 22
 * bytes.
 */
package com.netease.ncg.hex;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.io.UnsupportedEncodingException;

public class TrailerBlock {
    public byte[] buffer;
    public int dataSize;

    /**
     * size must be at least 20 so that bytes 16-19 exist to read.
     */
    public TrailerBlock(RandomAccessFile apkFile, int size) {
        try {
            apkFile.seek(apkFile.length() - size);
            this.buffer = new byte[size];
            apkFile.readFully(this.buffer);
            // Any exception is printed and swallowed, so the object can be left without a buffer.
            this.dataSize = GamingUtils.readIntLE(this.buffer[16], this.buffer[17], this.buffer[18], this.buffer[19]);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    public void writeToStream(FileOutputStream stream) throws IOException {
        int size = this.dataSize;
        byte[] block = this.buffer;
        byte[] sizeBytes = GamingUtils.intToBytes(size);
        // Any change to dataSize is written into bytes 16 onward here, just before output.
        System.arraycopy(sizeBytes, 0, block, 16, sizeBytes.length);
        stream.write(this.buffer);
    }

    public void writeToFile(RandomAccessFile file) throws IOException {
        int size = this.dataSize;
        byte[] block = this.buffer;
        byte[] sizeBytes = GamingUtils.intToBytes(size);
        System.arraycopy(sizeBytes, 0, block, 16, sizeBytes.length);
        file.write(this.buffer);
    }

    public void setComment(String comment) throws UnsupportedEncodingException {
        byte[] block = new byte[150];
        // The first 20 bytes are kept and everything from offset 20 is rebuilt; bytes 20-21 get
        // 128, which is 150 minus 22.
        System.arraycopy(this.buffer, 0, block, 0, 20);
        GamingUtils.writeShortLE((short) 128, block, 20);
        GamingUtils.writeShortLE((short) 0x7E, block, 22);
        byte[] commentBytes = comment.getBytes("UTF-8");
        // The comment must fit between offset 24 and 140, at most 117 bytes; a 10-byte comment
        // fills bytes 24-33.
        System.arraycopy(commentBytes, 0, block, 24, commentBytes.length);
        int index = commentBytes.length + 0x18;

        while(true) {
            // Zeroes from the end of the comment up to byte 140; with a 10-byte comment that is
            // bytes 34 to 140.
            if (index != 0x8D) {
                block[index] = 0;
                ++index;
                continue;
            }

            // Bytes 141-142 hold the unused room, 117 minus the comment length; a 10-byte comment
            // gives 107.
            GamingUtils.writeShortLE((short) (117 - commentBytes.length), block, 141);
            byte[] magic = "NETEASE".getBytes("UTF-8");
            // Bytes 143-149 end the block with a 7-byte marker.
            System.arraycopy(magic, 0, block, 0x8F, 7);
            this.buffer = block;
            break;
        }

    }

    public long getUnsignedSize() {
        // The mask reads dataSize as unsigned, so -1 becomes 4294967295.
        return (long)this.dataSize & 4294967295L;
    }

    public void removeComment() {
        // Keeps the first 20 bytes and zeroes bytes 20-21, leaving a 22-byte block with nothing
        // after it.
        byte[] block = new byte[22];
        System.arraycopy(this.buffer, 0, block, 0, 20);
        block[21] = 0;
        block[20] = 0;
        this.buffer = block;
    }
}
