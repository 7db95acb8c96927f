/*
 * Maps the single plural name here to its fixed int identifier.
 */
package com.netease.android.cloudgame.protocol;

public final class R$plurals {
  public static final int mtrl_badge_content_description = 2131886080;
}
