/*
 * Holds five int ids for standalone_badge entries. As literal constants they are inlined into
 * callers, so changed values take effect only after those callers are recompiled.
 */
package com.netease.android.cloudgame.plugin.gift;

public final class R$xml {
    public static final int standalone_badge = 2130968589;
    public static final int standalone_badge_gravity_bottom_end = 2130968590;
    public static final int standalone_badge_gravity_bottom_start = 2130968591;
    public static final int standalone_badge_gravity_top_start = 2130968592;
    public static final int standalone_badge_offset = 2130968593;
}
