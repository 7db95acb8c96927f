/*
 * Parses, edits and rewrites a size-framed list of id/value blocks stored at a given file offset.
 * The constructor reads a leading size, then blocks until that size is used up, then a trailing
 * size and a 16-byte trailer, and write emits the same layout. addChannel and removeChannel insert
 * or drop the channel block and keep the structure's length consistent. When 8 plus topSize is a
 * multiple of 4096, the padding block shrinks or grows by the same amount so the total stays
 * fixed. Otherwise both size fields and addedBytes change instead.
 */
package com.netease.ncg.hex;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.io.UnsupportedEncodingException;
import java.util.Iterator;
import java.util.LinkedList;

public class ChannelBlockFile {
    private static final int BLOCK_ID_CPS_APP_CHANNEL = -15322781;
    private static final int ID_VALUE_PADDING = 1114793335;

    /**
     * Net bytes the structure has grown through edits that went to the size fields rather than the
     * padding block; it goes negative after removals.
     */
    public int addedBytes = 0;
    public long topSize;
    /**
     * Set once an edit has been absorbed by resizing the padding block instead of changing the
     * size fields.
     */
    public boolean paddingAdjusted = false;
    public long bottomSize;
    public LinkedList<ChannelBlock> blocks = new LinkedList<>();

    public static class ChannelBlock {
        public long size;
        public int blockId;
        public byte[] value;

        public ChannelBlock(String channelName) throws UnsupportedEncodingException {
            if (channelName == null || "".equals(channelName)) {
                throw new IllegalStateException("null or empty channel name");
            }
            // Size counts the 4-byte id plus the UTF-8 value but not the 8-byte size field itself,
            // so for "abc" it is 7.
            size = channelName.getBytes("UTF-8").length + 4;
            blockId = BLOCK_ID_CPS_APP_CHANNEL;
            value = channelName.getBytes("UTF-8");
        }

        public ChannelBlock(RandomAccessFile raf) throws IOException {
            size = GamingUtils.readLong(raf);
            byte[] buf = new byte[4];
            raf.readFully(buf);
            blockId = GamingUtils.bytesToInt(buf[0], buf[1], buf[2], buf[3]);
            // Value length is size minus the 4-byte id just read, so a size field of 7 reads 3
            // value bytes.
            value = new byte[(int) (size - 4)];
            raf.readFully(value);
        }
    }

    public void addChannel(String channelName) throws UnsupportedEncodingException {
        for (ChannelBlock item : blocks) {
            if (item.blockId == BLOCK_ID_CPS_APP_CHANNEL) {
                throw new IllegalStateException("already has cps app channel block");
            }
        }
        ChannelBlock channelBlock = new ChannelBlock(channelName);
        blocks.add(channelBlock);

        // On disk a block takes its size plus its 8-byte size field, so a 3-byte channel name adds
        // 15 bytes.
        final long sizeToAdd = channelBlock.size + 8;
        if (isAligned()) {
            ChannelBlock paddingBlock = null;
            for (ChannelBlock item : blocks) {
                if (ID_VALUE_PADDING == item.blockId) {
                    paddingBlock = item;
                    break;
                }
            }
            if (paddingBlock == null) {
                throw new IllegalStateException("padding item not found");
            }
            // Padding gives up exactly what the new block takes and keeps the leading bytes of its
            // old value: 100 padding bytes become 85 for a 15-byte block. At least one padding
            // byte must remain.
            int paddingBlockNewSize = (int) (paddingBlock.value.length - sizeToAdd);
            if (paddingBlockNewSize <= 0) {
                throw new IllegalStateException("IdValue cannot be reduce.");
            }
            byte[] newValue = new byte[paddingBlockNewSize];
            // push original value data
            System.arraycopy(paddingBlock.value, 0, newValue, 0, paddingBlockNewSize);
            paddingBlock.size -= sizeToAdd;
            paddingBlock.value = newValue;
            paddingAdjusted = true;
        } else {
            topSize += sizeToAdd;
            bottomSize += sizeToAdd;
            addedBytes += sizeToAdd;
        }
    }

    public boolean hasV2Block() {
        for (ChannelBlock block : blocks) {
            // Reports whether any block carries this fixed id.
            if (1896449818 == block.blockId) {
                return true;
            }
        }
        return false;
    }

    public void removeChannel(String channelName) throws UnsupportedEncodingException {
        ChannelBlock paddingBlock = null;
        Iterator<ChannelBlock> iterator = blocks.iterator();
        while (iterator.hasNext()) {
            ChannelBlock item = iterator.next();
            // The padding block is only recognized if it comes before the matching channel block,
            // because it is picked up as the iterator passes it.
            if (ID_VALUE_PADDING == item.blockId) {
                paddingBlock = item;
            }
            if (item.blockId == BLOCK_ID_CPS_APP_CHANNEL) {
                final String oldChannel = new String(item.value, "UTF-8");
                // Every channel block whose decoded value equals the name is removed, because the
                // loop does not stop at the first match.
                if (channelName.equals(oldChannel)) {
                    final long removedBlockSize = item.size + 8;
                    iterator.remove();
                    if (isAligned()) {
                        if (paddingBlock == null) {
                            throw new IllegalStateException("padding item not found");
                        }
                        // Padding grows by the removed block's full on-disk size and the new tail
                        // is zero-filled, so the aligned total length is unchanged.
                        final int newPaddingBlockSize = (int) (paddingBlock.value.length + removedBlockSize);
                        byte[] newValue = new byte[newPaddingBlockSize];
                        // push original value data
                        System.arraycopy(paddingBlock.value, 0, newValue, 0, paddingBlock.value.length);
                        for (int i = paddingBlock.value.length; i != newPaddingBlockSize; i++) {
                            newValue[i] = (byte) 0;
                        }
                        paddingBlock.size += removedBlockSize;
                        paddingBlock.value = newValue;
                        paddingAdjusted = true;
                    } else {
                        topSize -= removedBlockSize;
                        bottomSize -= removedBlockSize;
                        addedBytes -= removedBlockSize;
                    }
                }
            }
        }
    }

    public boolean isAligned() {
        // The whole structure spans the 8-byte leading size field plus topSize bytes, so this
        // tests whether that span is a multiple of 4096.
        return (topSize + 8) % 4096 == 0;
    }

    public void write(RandomAccessFile rf) throws IOException {
        // Writes at rf's current position, in the same order the constructor reads.
        rf.write(GamingUtils.longToBytes(topSize));
        for (ChannelBlock item : blocks) {
            rf.write(GamingUtils.longToBytes(item.size));
            rf.write(GamingUtils.intToBytes(item.blockId));
            rf.write(item.value);
        }
        rf.write(GamingUtils.longToBytes(bottomSize));
        rf.write(magic);
    }


    /**
     * Trailing 16 bytes read after the bottom size and written back unchanged by write.
     */
    public byte[] magic = new byte[16];

    public ChannelBlockFile(RandomAccessFile raf, long fileLength) {
        try {
            raf.seek(fileLength);
            topSize = GamingUtils.readLong(raf);
            // topSize also covers the 8-byte bottom size and the 16-byte trailer, so those 24
            // bytes are excluded from the block budget.
            long getPairLeftSize = topSize - 8 - 16;
            while (getPairLeftSize > 0) {
                ChannelBlock channelBlock = new ChannelBlock(raf);
                getPairLeftSize -= (channelBlock.size + 8);
                blocks.add(channelBlock);
            }
            bottomSize = GamingUtils.readLong(raf);
            raf.readFully(magic);
            if (topSize != bottomSize) {
                throw new IllegalStateException("size1 != size2");
            }
        } catch (IOException e) {
            // An IOException is only printed, which leaves the fields filled as far as reading
            // got.
            e.printStackTrace();
        }
    }

}
