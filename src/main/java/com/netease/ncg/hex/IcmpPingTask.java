/*
 * Measures round-trip time to the host named in taskName by sending five ICMP echo requests over a
 * datagram ICMP socket, waiting up to 3000 ms for each reply. Each reply's time goes to
 * onProgress, and the mean over the replies received is passed to finish. A setup or I/O failure
 * instead reports 3000 ms with the exception through onFinished and returns without calling
 * finish, while cancellation ends the run silently. EchoPacket builds each request with a
 * process-wide sequence number and an Internet checksum.
 */
package com.netease.ncg.hex;

import android.os.Build;
import android.os.SystemClock;
import android.system.ErrnoException;
import android.system.Os;
import android.system.OsConstants;
import android.system.StructPollfd;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.annotation.WorkerThread;

import java.io.FileDescriptor;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.UnknownHostException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.concurrent.atomic.AtomicInteger;

@RequiresApi(api = 21)
public final class IcmpPingTask extends NetworkDetectTask {
    public static final String logTag = NetworkDetectTask.class.getSimpleName();
    /**
     * Falls back to 1 when the platform constant reads 0; the same value is both requested from
     * poll and compared against revents.
     */
    public static final short pollEvents = (short) (OsConstants.POLLIN == 0
            ? 1 : OsConstants.POLLIN);

    public IcmpPingTask(String url, @NonNull DetectListener deregister) {
        super(url, deregister);
    }

    @WorkerThread
    @Override
    public final void run() {
        if (checkCancelled()) return;

        InetAddress inetAddress;
        int port;
        try {
            URL urlInfo = new URL(taskName);
            inetAddress = InetAddress.getByName(urlInfo.getHost());
            // getPort gives -1 when the URL names no port, and that value is passed to sendto
            // unchanged.
            port = urlInfo.getPort();
        } catch (MalformedURLException | UnknownHostException e) {
            if (listener != null) listener.onFinished(taskName, 3000, e);
            return;
        }
        // The address family selects the socket family, the protocol and the echo request type
        // (128 for ICMPv6, written as the signed byte -128, and 8 for ICMPv4).
        final boolean isV6 = inetAddress instanceof Inet6Address;

        // construct echo packet
        final EchoPacket packet = new EchoPacket((byte) (isV6 ? -128 : 8), "abcdefghijklmnopqrstuvwabcdefghi".getBytes());

        if(checkCancelled()) return;

        FileDescriptor fd = null;
        long totalRTT = 0;
        int replies = 0;
        try {
            fd = Os.socket(isV6 ? OsConstants.AF_INET6 : OsConstants.AF_INET, OsConstants.SOCK_DGRAM, isV6 ? OsConstants.IPPROTO_ICMPV6 : OsConstants.IPPROTO_ICMP);
            if (!fd.valid()) {
                if (listener != null)
                    listener.onFinished(taskName, 3000, new IOException("Invalid FD " + fd.toString()));
                return;
            }

            // On API 23 and later the socket is bound to the task's network, so the pings use that
            // network rather than the default.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && network != null)
                network.bindSocket(fd);
            setTypeOfService(fd);
            if (checkCancelled()) return;

            final StructPollfd pollfd = new StructPollfd();
            pollfd.fd = fd;
            pollfd.events = pollEvents;
            final StructPollfd[] pollFds = new StructPollfd[]{pollfd};
            // ping 5 times
            for (int c = 0; c < 5; ++c) {
                if (checkCancelled()) return;

                ByteBuffer packetBufferVar = packet.build();
                int packetLen = packetBufferVar.limit();

                byte[] responseBuf = new byte[packetLen];

                // Each round is timed from just before the send until the reply has been read.
                long startTime = SystemClock.elapsedRealtime();
                if (Os.sendto(fd, packetBufferVar, 0, inetAddress, port) < 0) {
                    if (listener != null) listener.onFinished(taskName, 3000, new IOException("sendTo() failed"));
                    return;
                }

                // A 3000 ms timeout makes poll return 0, which is not treated as a failure:
                // revents then fails to match and the round counts no reply.
                if (Os.poll(pollFds, 3000) < 0) {
                    if (listener != null) listener.onFinished(taskName, 3000, new IOException("poll() failed"));
                    return;
                }

                // revents must match pollEvents exactly, so any extra bit reported alongside
                // POLLIN means no reply is counted; it is cleared before the read.
                if (pollfd.revents == pollEvents) {
                    pollfd.revents = 0;
                    int length = Os.recvfrom(fd, responseBuf, 0, packetLen, 64, null);
                    // A negative length is only logged, and the round still counts as a reply with
                    // its elapsed time.
                    if (length < 0) {
                        Log.d(logTag, "recvFrom() return failure: " + length);
                    }

                    long useTime = SystemClock.elapsedRealtime() - startTime;
                    totalRTT += useTime;
                    replies++;

                    if (listener != null) listener.onProgress(taskName, useTime, c);
                }

                // Rounds are 150 ms apart, with cancellation checked before and after the pause;
                // an interrupt only shortens the pause.
                boolean cancelled = checkCancelled();
                if (!cancelled) {
                    try {
                        Thread.sleep(150);
                    } catch (InterruptedException ignore) {
                    }

                    cancelled = checkCancelled();
                }
                if (cancelled) return;
            }
        } catch (ErrnoException | IOException e) {
            if (listener != null) listener.onFinished(taskName, 3000, e);
            return;
        } catch (Exception e) {
            if (listener != null) listener.onFinished(taskName, 3000, e);
            return;
        } finally {
            // Runs on every exit from the try, including the cancellation returns, so the socket
            // is always closed once it has been opened.
            try {
                if (fd != null)
                    Os.close(fd);
            } catch (ErrnoException ignore) {
            }
        }

        // The divisor is the number of replies received. For example, five replies totalling 105 ms
        // give 21. With no replies, the 3000 ms timeout is reported.
        finish(replies > 0 ? totalRTT / replies : 3000);
    }

    /**
     * Requests the low-delay type of service, using the public call on API 26 and later and
     * reflection below that, where a failure is only logged.
     */
    public final void setTypeOfService(FileDescriptor fd) throws ErrnoException {
        // Set IP_TOS to 0x10 (low delay) on the socket
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Os.setsockoptInt(fd, OsConstants.IPPROTO_IP, OsConstants.IP_TOS,
                    0x10);
        } else {
            // Invoke via reflection on older API levels
            try {
                Method method = Os.class.getMethod("setsockoptInt", FileDescriptor.class, int.class, int.class, int.class);
                method.invoke(null, fd, OsConstants.IPPROTO_IP, OsConstants.IP_TOS,
                        0x10);
            } catch (NoSuchMethodException | InvocationTargetException | IllegalAccessException e) {
                Log.e(logTag, "Could not setsockOptInt()", e);
            } catch (Exception e) {
                Log.e(logTag, "Could not setsockOptInt()", e);
            }
        }
    }

    /**
     * Builds an ICMP packet with an 8-byte header: type, a zero code, the checksum at bytes 2-3,
     * the sequence at bytes 4-5 and zeros at bytes 6-7, followed by the payload.
     */
    public static final class EchoPacket {
        /**
         * Shared by every packet in the process; the cast to short in build wraps it from 32767 to
         * -32768.
         */
        public static AtomicInteger nextSequence = new AtomicInteger(0);

        public final byte type;
        /**
         * Kept only when autoIncrement is false; otherwise each build replaces it.
         */
        public short sequence = 0xDBB;
        public final byte[] payload;

        public boolean autoIncrement = true;

        public EchoPacket(byte type, byte[] payload) {
            this.type = type;
            if (payload == null) {
                this.payload = new byte[0];
            } else {
                if (payload.length > 65507) {
                    throw new IllegalArgumentException("Payload limited to 65507");
                }
                this.payload = payload;
            }
        }

        public final ByteBuffer build() {
            if (autoIncrement) sequence = (short) nextSequence.getAndIncrement();

            // The 32-byte payload used by run gives a 40-byte packet.
            int packetLen = 8 + this.payload.length;

            byte[] buf = new byte[packetLen];
            ByteBuffer packet = ByteBuffer.wrap(buf);
            packet.put(this.type);
            packet.put((byte) 0);

            // startPos is 2, the checksum field. It is skipped and left zero while the sum is
            // taken, so it does not affect the result.
            int startPos = packet.position();
            ((Buffer) packet).position(startPos + 2);
            packet.putShort(this.sequence);
            packet.putShort((short) 0);
            packet.put(this.payload);

            // add the even-indexed bytes as high bytes
            int total = 0;
            // Adds big-endian 16-bit words: even-index bytes form the high halves and odd-index
            // bytes the low halves, so type 8 with code 0 adds 0x0800. Each addition folds the
            // carry back in, and with an odd length the last byte acts as a high byte with a zero
            // low byte.
            for (int i = 0; i < packetLen; i += 2) {
                //be careful about sign extension
                total += ((int) (buf[i] & 0xFF)) << 8;
                //fold the carry back into the low 16 bits
                total = (total & 0xFFFF) + (total >> 16);
            }

            // add the odd-indexed bytes as low bytes
            for (int i = 1; i < packetLen; i += 2) {
                total += buf[i] & 0xFF;
                total = (total & 0xFFFF) + (total >> 16);
            }

            //one's complement
            total = ~((total & 0xFFFF) + (total >> 16));

            // The absolute put writes the checksum at offset 2 without moving the position.
            packet.putShort(startPos, (short) total);

            ((Buffer) packet).flip();
            return packet;
        }
    }
}
