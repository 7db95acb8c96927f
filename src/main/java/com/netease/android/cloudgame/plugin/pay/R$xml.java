/*
 * Maps six named XML resources to int IDs that run without a gap from 2130968588 to 2130968593 in
 * the same order as the names, alongside an empty constructor.
 */
package com.netease.android.cloudgame.plugin.pay;

public final class R$xml {
    public static final int file_provider = 2130968588;
    public static final int standalone_badge = 2130968589;
    public static final int standalone_badge_gravity_bottom_end = 2130968590;
    public static final int standalone_badge_gravity_bottom_start = 2130968591;
    public static final int standalone_badge_gravity_top_start = 2130968592;
    public static final int standalone_badge_offset = 2130968593;

    public R$xml() {
    }
}
