/*
 * Lists IDs for XML resources under type byte 0x04, which code reads through Resources.getXml.
 */
package com.netease.android.cloudgame;

public final class R$xml {
    public static final int file_provider = 0x7f04000c;
    /**
     * network_security_config holds entry 0, while the other six run from 0x0c to 0x11, so name
     * order and number order differ here.
     */
    public static final int network_security_config = 0x7f040000;
    public static final int standalone_badge = 0x7f04000d;
    public static final int standalone_badge_gravity_bottom_end = 0x7f04000e;
    public static final int standalone_badge_gravity_bottom_start = 0x7f04000f;
    public static final int standalone_badge_gravity_top_start = 0x7f040010;
    public static final int standalone_badge_offset = 0x7f040011;
}
