/*
 * Maps five XML resource names to consecutive int IDs, 2130968589 to 2130968593, all below every
 * value in R$string.
 */
package com.netease.android.cloudgame.commonui;

public final class R$xml {
    public static final int standalone_badge=2130968589;
    public static final int standalone_badge_gravity_bottom_end=2130968590;
    public static final int standalone_badge_gravity_bottom_start=2130968591;
    public static final int standalone_badge_gravity_top_start=2130968592;
    public static final int standalone_badge_offset=2130968593;
}
