/*
 * Receives echo replies on a UdpLatencyTester session's socket and records one round-trip time per
 * reply. The first four bytes of each datagram hold a packet index that looks up its send time in
 * sentTimes. The sender's host and port then pick the replyTimes list that receives the result.
 * The loop ends when every host has packetsPerTask replies or the session stops running, then
 * calls finish(null); a socket or other error ends it with finish(ex).
 */
package com.netease.ncg.hex

import android.os.SystemClock
import android.util.Log
import java.net.DatagramPacket
import java.net.Inet6Address
import java.net.InetAddress

internal class UdpPingTask(private val session: UdpLatencyTester) : Runnable {

    override fun run() {

        // Only four bytes are kept per datagram, and the same buffer and packet are reused for
        // every receive.
        val buffer = ByteArray(4)
        val packet = DatagramPacket(buffer, buffer.size)
        try {
            // The target is hosts times packetsPerTask, e.g. 3 hosts and 5 packets each means the
            // loop stops at 15 replies.
            while (session.countReplies() != session.replyTimes.size * session.packetsPerTask) {
                if (!session.running) {
                    break
                }
                session.socket!!.receive(packet)
                val data = packet.data
                try {
                    // Big-endian decode: the first byte keeps its sign, and the others are masked
                    // to 0..255, e.g. bytes 0, 0, 1, 2 give 258.
                    var index =
                        (data[0].toInt() shl 24) or
                                (data[1].toInt() and 0xff shl 16) or
                                (data[2].toInt() and 0xff shl 8) or
                                (data[3].toInt() and 0xff)
                    val sentTime = session.sentTimes[index]
                    // Replies with no recorded send time, or from a host and port missing from
                    // replyTimes, are dropped without being counted.
                    if (sentTime != null) {
                        var address = packet.address
                        // An IPv4-compatible IPv6 sender is rewritten as plain IPv4 so it can
                        // match a HostPort key, e.g. final groups c0a8 and 1f02 become
                        // 192.168.31.2.
                        if (address is Inet6Address && address.isIPv4CompatibleAddress) {
                            val strings = address.getHostAddress()!!.split(":".toRegex()).toTypedArray()
                            val ipv4hex = strings[strings.size - 2] + strings[strings.size - 1]
                            val sb = StringBuilder()
                            var i = 0
                            while (i < ipv4hex.length) {
                                val part = ipv4hex.substring(i, i + 2)
                                sb.append(part.toInt(16)).append('.')
                                i += 2
                            }
                            sb.deleteCharAt(sb.length - 1)
                            address = InetAddress.getByName(sb.toString())
                        }
                        val hostport = HostPort(address, packet.port)
                        var rtts = session.replyTimes[hostport]
                        if (rtts != null) {
                            // The RTT uses elapsedRealtime, so sentTimes must be recorded on that
                            // same clock.
                            val rtt = SystemClock.elapsedRealtime() - sentTime
                            rtts.add(rtt)
                            NetTester.log(Log.DEBUG, "udp", address, packet.port, sentTime, rtt)
                            val progress =
                                session.countReplies() * 100 / (session.replyTimes.size * session.packetsPerTask)
                        }
                    }
                } catch (e: NumberFormatException) {
                    NetTester.log(Log.ERROR, "udp", "innerStartRead", e)
                }
            }
            NetTester.log(Log.INFO, "udp", "happy ending")
            session.finish(null)
        } catch (ex: Exception) {
            NetTester.log(Log.ERROR, "udp", "read error", ex)
            session.finish(ex)
        }
        NetTester.log(Log.INFO, "udp", "finish read thread")
    }
}
