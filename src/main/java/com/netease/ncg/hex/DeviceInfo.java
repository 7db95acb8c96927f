/*
 * Immutable device record; the constructor turns the first flag into platform mobile when true and
 * pc when false.
 */
package com.netease.ncg.hex;

public final class DeviceInfo {
    public final boolean enabled;
    public final String key;
    public final String platform;

    public DeviceInfo(String str, boolean z, boolean z2) {
        this.key = str;
        this.platform = z ? "mobile" : "pc";
        this.enabled = z2;
    }
}
