/*
 * Holds the IDs of six XML resources, each readable through Resources.getXml; the values run one
 * apart from 2130968588 in declaration order.
 */
package com.netease.android.cloudgame.gaming;

public final class R$xml {
    public static final int file_provider = 2130968588;
    public static final int standalone_badge = 2130968589;
    public static final int standalone_badge_gravity_bottom_end = 2130968590;
    public static final int standalone_badge_gravity_bottom_start = 2130968591;
    public static final int standalone_badge_gravity_top_start = 2130968592;
    public static final int standalone_badge_offset = 2130968593;
}
