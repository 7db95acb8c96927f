/*
 * Exposes a RandomAccessFile as an InputStream and adds length, position and little-endian reads.
 * Every read moves the same file pointer that position() reports, and close() closes the file as
 * well.
 */
package com.netease.ncg.hex;

import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class RandomAccessInputStream extends InputStream {

    public RandomAccessFile file;
    public RandomAccessInputStream(RandomAccessFile file) {
        this.file = file;
    }

    public long length() throws IOException {
        return this.file.length();
    }

    public long position() throws IOException {
        return this.file.getFilePointer();
    }

    public byte readByte() throws IOException {
        return this.file.readByte();
    }

    @Override
    public void close() throws IOException {
        super.close();
        this.file.close();
    }

    /**
     * Reads four bytes, least significant first: the bytes 01 00 00 00 give 1.
     * RandomAccessFile.readByte throws EOFException when fewer bytes remain.
     */
    public int readIntLE() throws IOException {
        ByteBuffer buffer = ByteBuffer.allocate(4);
        buffer.order(ByteOrder.LITTLE_ENDIAN);
        ((Buffer) buffer).clear();
        for(int i = 1; i <= 4; i++) {
            buffer.put(file.readByte());
        }
        ((Buffer) buffer).flip();
        int value = buffer.getInt();
        return value;
    }

    /**
     * Reads two bytes in the same order: FF 7F gives 32767.
     */
    public short readShortLE() throws IOException {
        ByteBuffer buffer = ByteBuffer.allocate(2);
        ((Buffer) buffer).clear();
        buffer.order(ByteOrder.LITTLE_ENDIAN);
        buffer.put(file.readByte());
        buffer.put(file.readByte());
        ((Buffer) buffer).flip();
        return buffer.getShort();
    }


    @Override
    public int read() throws IOException {
        // Returns the next byte as 0 to 255, or -1 at end of file.
        return file.read();
    }
}
