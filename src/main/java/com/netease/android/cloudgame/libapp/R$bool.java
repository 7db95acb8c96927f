/*
 * Maps boolean resource names to int IDs that Resources.getBoolean resolves to the value for the
 * current configuration.
 */
package com.netease.android.cloudgame.libapp;

public final class R$bool {
  public static final int abc_action_bar_embed_tabs = 0x7f070004;

  public static final int abc_allow_stacked_button_bar = 0x7f070005;

  public static final int abc_config_actionMenuItemAllCaps = 0x7f070006;

  public static final int mtrl_btn_textappearance_all_caps = 0x7f07000b;
}
