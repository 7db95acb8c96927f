/*
 * Holds one int constant, an Android plurals resource ID.
 */
package com.netease.android.cloudgame.plugin.image;

public final class R$plurals {
  public static final int mtrl_badge_content_description = 2131886080;
}
