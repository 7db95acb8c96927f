/*
 * Holds the identifiers of four boolean resources for action bar tabs, stacked button bars and
 * all-caps text, each set once at class load.
 */
package com.netease.android.cloudgame.plugin.account;

public final class R$bool {
  public static final int abc_action_bar_embed_tabs;

  public static final int abc_allow_stacked_button_bar;

  public static final int abc_config_actionMenuItemAllCaps;

  public static final int mtrl_btn_textappearance_all_caps;

  static {
    abc_action_bar_embed_tabs = 2131165188;
    abc_allow_stacked_button_bar = 2131165189;
    abc_config_actionMenuItemAllCaps = 2131165190;
    mtrl_btn_textappearance_all_caps = 2131165195;
  }
}
