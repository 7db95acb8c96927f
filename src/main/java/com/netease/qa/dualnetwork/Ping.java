/*
 * Sends ICMP echo requests over a datagram socket, optionally bound to a given Network, and
 * reports the round‑trip time through a listener. run() opens a socket for the destination's
 * address family, binds it, sends PING_COUNT packets built by EchoPacketBuilder, and waits for
 * each reply with poll. It then reports the average time of the answered packets, or -1. Send and
 * poll errors in a round go to onPingError, while a null network, no replies or a socket exception
 * end with onPing(-1).
 */
package com.netease.qa.dualnetwork;

import android.net.Network;
import android.os.Build;
import androidx.annotation.RequiresApi;
import android.system.ErrnoException;
import android.system.Os;
import android.system.OsConstants;
import android.system.StructPollfd;

import java.io.FileDescriptor;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.nio.ByteBuffer;

/**
 * 通过Listener返回执行消耗时间，若执行错误Listener返回-1
 *
 */
public class Ping implements Runnable {
    /**
     * Interface to receive callbacks for Ping.
     */
    public interface PingListener {
        /**
         * This method is suggested to execute in other thread.
         *
         * @param timeConsumingMs
         * 0 and larger for success, < 0 for failure.
         */
        void onPing(long timeConsumingMs);

        /**
         * This method is suggested to execute in other thread.
         *
         * @param e exception was thrown
         * @param position the position of the ping error(start from zero).
         */
        void onPingError(Exception e, int position);
    }

    /**
     * With a single round, the reported value is that one reply's time.
     */
    private static final int PING_COUNT = 1;
    private static final int IPTOS_LOWDELAY  = 0x10;

    private final static int ECHO_PORT = 1;
    /**
     * Each round waits in poll for up to mTimeout and then sleeps mSleeptime, so one run takes
     * about 0.5 to 1 s per round.
     */
    private final static int mSleeptime = 500;
    private final static int mTimeout = 500;
    /**
     * Falls back to 1 if the platform constant reads 0; revents is later compared with it for
     * equality.
     */
    protected static final short POLLIN = (short) (OsConstants.POLLIN == 0? 1 : OsConstants.POLLIN);
    /**
     * recvfrom flag for a non‑blocking read, used only after poll has signalled that data is
     * ready.
     */
    private static final int MSG_DONTWAIT  = 0x40;

    private EchoPacketBuilder mEchoPB;
    private InetAddress mDes;
    private PingListener mPingListener;
    private Network mNetwork;

    /**
     * Throws NullPointerException for a null listener, so every later callback can assume one
     * exists. The echo type is 128 for IPv6 destinations and 8 otherwise, matching the ICMPv6 and
     * ICMPv4 echo requests. The payload is the bytes of a fixed string.
     */
    public Ping(InetAddress des, PingListener listener) {
        mDes = des;
        if (null == listener) {
            throw new NullPointerException();
        } else {
            mPingListener = listener;
        }

        byte type = (byte) ((des instanceof Inet6Address)? (128): (8));
        mEchoPB = new EchoPacketBuilder(type, "netutil_dualnetwork_probo".getBytes());

    }

    public Network getNetwork() {
        return mNetwork;
    }

    /**
     * Must be set before run(); a null network makes run() report -1 without sending anything.
     */
    public void setNetwork(Network network) {
        mNetwork = network;
    }

    /**
     * Needs API 21 for the Os socket calls; NetworkUtil checks the level before calling it.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void run() {

        int domain;
        int proto;
        if (mDes instanceof Inet6Address) {
            domain = OsConstants.AF_INET6;
            proto = OsConstants.IPPROTO_ICMPV6;
        } else {
            domain = OsConstants.AF_INET;
            proto = OsConstants.IPPROTO_ICMP;
        }

        try {
            // A SOCK_DGRAM socket with an ICMP protocol is the unprivileged ping socket, so no raw
            // socket is needed.
            FileDescriptor fd = Os.socket(domain, OsConstants.SOCK_DGRAM, proto);
            if (fd.valid()) {
                try {

                    // Network.bindSocket(FileDescriptor) exists only from API 23; on 21 and 22 the
                    // packet uses the default network even when mNetwork is set.
                    if (Build.VERSION.SDK_INT >= 23 && null != mNetwork) {
                        mNetwork.bindSocket(fd);
                    }

                    // Returning here still runs the finally block below, which closes the socket.
                    if (null == mNetwork) {
                        mPingListener.onPing(-1);
                        return;
                    }

                    //setLowDelay
                    setLowDelay(fd);

                    StructPollfd pollfd = new StructPollfd();
                    pollfd.fd = fd;
                    pollfd.events = POLLIN;

                    StructPollfd[] polls = new StructPollfd[1];
                    polls[0] = pollfd;

                    long response = 0;
                    long ttlTimeConsumingMs = 0;

                    int successCount = 0;
                    for (int i = 0; i < PING_COUNT; i++) {
                        ByteBuffer mEchoPacket = mEchoPB.build();
                        // The reply buffer is sized to the request packet.
                        byte[] resp = new byte[mEchoPacket.limit()];

                        // Timing starts before sendto and stops when poll returns, so it includes
                        // the send. A timed‑out round is measured but not added to the total.
                        long tryTime = System.currentTimeMillis();
                        //sendTo
                        int rc = Os.sendto(fd, mEchoPacket, 0, mDes, ECHO_PORT);

                        if (rc < 0) {
                            mPingListener.onPingError(new IOException("sendto failed"), i);
                            Thread.sleep(mSleeptime);
                            continue;
                        }

                        // poll returns 0 on timeout and leaves revents at 0, which leads to the
                        // else branch below.
                        int ret = Os.poll(polls, mTimeout);
                        long timeConsumingMs = System.currentTimeMillis() - tryTime;

                        if (ret < 0) {
                            mPingListener.onPingError(new IOException("poll failed"), i);
                            Thread.sleep(mSleeptime);
                            continue;
                        }

                        // Equality with POLLIN means a reply is readable and no error flag was set
                        // alongside it.
                        if (pollfd.revents == POLLIN) {
                            pollfd.revents = 0;
                            response = Os.recvfrom(fd, resp, 0, resp.length, MSG_DONTWAIT, null);
                            if (response < 0) {
                            }

                            successCount++;
                            ttlTimeConsumingMs+=timeConsumingMs;

                        }
                        else {
                            // A round without a reply reports -1 immediately. With PING_COUNT at
                            // 1, the check after the loop then reports -1 a second time.
                            mPingListener.onPing(-1);
                        }
                        Thread.sleep(mSleeptime);
                    }

                    // Averages only the answered rounds; with two rounds answered in 30 and 50 ms
                    // the result would be 40, and unanswered rounds are left out of the average.
                    if (0 != successCount) {
                        ttlTimeConsumingMs = ttlTimeConsumingMs/successCount;
                        mPingListener.onPing(ttlTimeConsumingMs);
                    }
                    else {
                        mPingListener.onPing(-1);
                    }
                }
                finally {
                    Os.close(fd);
                }
            }
            else {
                // An invalid descriptor is reported only through onPingError at position 0, with
                // no onPing call.
                mPingListener.onPingError(new IOException("Invalid FD, " + fd.toString()), 0);
            }
        } catch (ErrnoException|IOException|InterruptedException e) {
            // Socket errors end the run and are reported to the listener as -1.
            e.printStackTrace();
            mPingListener.onPing(-1);
        }
    }

    /**
     * Sets IP_TOS to the low‑delay value. From API 26, Os.setsockoptInt is called directly. On
     * older levels it is looked up by reflection, and if the method is missing or fails, the error
     * is only printed and the ping goes ahead without the option. An ErrnoException from the
     * direct call propagates to run(), which reports -1.
     */
    protected void setLowDelay(FileDescriptor mFD) throws
            ErrnoException {
        if (Build.VERSION.SDK_INT >= 26) {
            Os.setsockoptInt(mFD, OsConstants.IPPROTO_IP, OsConstants.IP_TOS, IPTOS_LOWDELAY);
        } else {
            try {
                Method method = Os.class.getMethod("setsockoptInt", new Class[]{FileDescriptor.class, Integer.TYPE, Integer.TYPE, Integer.TYPE});
                method.invoke((Object) null, new Object[]{mFD, OsConstants.IPPROTO_IP, OsConstants.IP_TOS, IPTOS_LOWDELAY});
            } catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
                e.printStackTrace();
            }
        }

    }
}
