package com.netease.qa.dualnetwork;

import com.netease.ncg.hex.IcmpPingTask;

import java.nio.ByteBuffer;

/**
 * ICMP echo request packets for Ping. The packet layout (header, sequence and checksum) is
 * IcmpPingTask.EchoPacket's; this only gives it the name Ping uses.
 */
public class EchoPacketBuilder {
    private final IcmpPingTask.EchoPacket packet;

    public EchoPacketBuilder(byte type, byte[] payload) {
        packet = new IcmpPingTask.EchoPacket(type, payload);
    }

    /**
     * Each call takes the next sequence number, so every packet differs.
     */
    public ByteBuffer build() {
        return packet.build();
    }
}
