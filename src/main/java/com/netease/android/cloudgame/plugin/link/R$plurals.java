/*
 * Gives the one plural-string resource a fixed int identifier constant.
 */
package com.netease.android.cloudgame.plugin.link;

public final class R$plurals {
  public static final int mtrl_badge_content_description = 2131886080;
}
