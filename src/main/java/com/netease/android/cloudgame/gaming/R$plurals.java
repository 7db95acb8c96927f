/*
 * Holds the single plurals-resource ID, read through Resources.getQuantityString with a count.
 */
package com.netease.android.cloudgame.gaming;

public final class R$plurals {
    public static final int mtrl_badge_content_description = 2131886080;
}
