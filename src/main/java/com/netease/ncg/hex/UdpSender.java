package com.netease.ncg.hex;

import android.os.SystemClock;

import androidx.annotation.WorkerThread;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.util.ArrayList;

/**
 * The sending side of a UDP latency test: opens the socket, starts the reader (UdpPingTask), sends
 * packetsPerTask packets to every target, intervalMillis apart, each starting with its index
 * (4 bytes, big-endian) and padded to payloadSize; then waits timeoutMillis for the last replies
 * and finishes the test, which closes the socket and ends the reader.
 */
public final class UdpSender implements Runnable {
    public final UdpLatencyTester tester;

    public UdpSender(UdpLatencyTester tester) {
        this.tester = tester;
    }

    @WorkerThread
    @Override
    public void run() {
        UdpLatencyTester t = tester;
        try {
            t.socket = new DatagramSocket();
            NetTester.runTask(new UdpPingTask(t), "STT-Read");
            ArrayList<HostPort> targets = new ArrayList<>(t.targets);
            int index = 0;
            for (int round = 0; round < t.packetsPerTask && t.running; round++) {
                for (HostPort target : targets) {
                    byte[] payload = new byte[t.payloadSize];
                    payload[0] = (byte) (index >>> 24);
                    payload[1] = (byte) (index >>> 16);
                    payload[2] = (byte) (index >>> 8);
                    payload[3] = (byte) index;
                    t.sentTimes.put(index, SystemClock.elapsedRealtime());
                    t.socket.send(new DatagramPacket(payload, payload.length, target.address, target.port));
                    index++;
                }
                Thread.sleep(t.intervalMillis);
            }
            t.sendingFinished = true;
            Thread.sleep(t.timeoutMillis);
            t.finish(null);
        } catch (Exception e) {
            NetTester.log(6, "udp", "send error", e);
            t.finish(e);
        }
    }
}
