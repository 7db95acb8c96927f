/*
 * Sole plurals ID, type 0x12 entry 0, read through Resources.getQuantityString together with a
 * count.
 */
package com.netease.android.cloudgame;

public final class R$plurals {
    public static final int mtrl_badge_content_description = 0x7f120000;
}
