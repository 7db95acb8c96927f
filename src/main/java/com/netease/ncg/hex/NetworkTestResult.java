/*
 * Value object for one network test against a URL, holding ping, loss rate and throughput, with
 * equals, hashCode and toString built from all four fields.
 */
package com.netease.ncg.hex;

public final class NetworkTestResult
{
    public final String url;
    public long ping;
    public float lostRate;
    public final long bps;

    /**
     * Bits in flags replace the passed values with fixed ones: 2 sets ping to 3000, 4 sets
     * lostRate to 1 and 8 sets bps to 0; e.g. flags 6 overrides ping and lostRate and keeps bps. A
     * null url throws.
     */
    public NetworkTestResult(String url, long ping, float lostRate, long bps, int flags)
    {
        if ((flags & 2) != 0) {
            ping = 3000;
        }
        if ((flags & 4) != 0) {
            lostRate = 1f;
        }
        if ((flags & 8) != 0) {
            bps = 0;
        }
        if (url == null) {
            Preconditions.checkNotNullParameter("url");
            throw null;
        }
        this.url = url;
        this.ping = ping;
        this.lostRate = lostRate;
        this.bps = bps;
    }

    @Override
    public boolean equals(java.lang.Object o) {
        if (this != o) {
            if ((o instanceof NetworkTestResult)) {
                NetworkTestResult other = (NetworkTestResult) o;
                // Float.compare treats NaN as equal to itself and tells 0.0 from -0.0, unlike ==.
                if (Preconditions.areEqual(url, other.url) && ping == other.ping && Float.compare(lostRate, other.lostRate) == 0 && bps == other.bps) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int valHashCode = url != null ? url.hashCode() : 0;
        int lHash = Long.hashCode(ping);
        // Fields combine with factor 31 in declaration order: ((url * 31 + ping) * 31 + lostRate
        // bits) * 31 + bps.
        int result = (valHashCode * 31 + lHash) * 31;
        Integer iHash = Float.floatToIntBits(lostRate);
        result += iHash;
        int result2 = result * 31;
        lHash = Long.hashCode(bps);
        result2 += lHash;
        return result2;
    }

    @Override
    public String toString() {
        return StringUtils.builder("TestResult(url=").append(url).append(", ping=").append(ping).append(", lostRate=").append(lostRate)
            .append(", bps=").append(bps).append(")").toString();
    }
}
