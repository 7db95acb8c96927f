/*
 * Pairs an address with a port as a value object: two instances are equal when their addresses are
 * equal (both may be null) and the ports match, and the hash combines both fields the same way.
 */
package com.netease.ncg.hex;

import java.net.InetAddress;
import java.util.Objects;

public final class HostPort {

    public final int port;

    public final InetAddress address;

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof HostPort) {
                HostPort that = (HostPort) other;
                if (Objects.equals(address, that.address) && port == that.port) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    @Override
    public int hashCode() {
        InetAddress addr = address;
        int addressHash = addr != null ? addr.hashCode() : 0;
        return addressHash * 31 + port;
    }

    @Override
    public String toString() {
        // Unlike equals and hashCode, this requires a non-null address.
        String hostAddress = address.getHostAddress();
        return  "" + hostAddress + ":" + port;
    }

    public HostPort(InetAddress address, int port) {
        this.address = address;
        this.port = port;
    }
}
