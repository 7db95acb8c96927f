/*
 * Holds one plurals resource ID, passed with a count to Resources.getQuantityString.
 */
package com.netease.android.cloudgame.commonui;

public final class R$plurals {
    public static final int mtrl_badge_content_description = 2131886080;
}
