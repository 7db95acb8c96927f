/*
 * Holds one compile-time int constant that names a plurals resource.
 */
package com.netease.android.cloudgame.plugin;

public final class R$plurals {
    public static final int mtrl_badge_content_description = 2131886080;
}
