package com.netease.android.cloudgame.plugin.pay;

/**
 * Exposes a single compile-time int constant for a plurals resource, alongside an empty
 * constructor.
 */
public final class R$plurals {
    public static final int mtrl_badge_content_description = 2131886080;

    public R$plurals() {
    }
}
