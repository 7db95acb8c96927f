/*
 * Holds integer identifiers for boolean resources; each is an inlined compile-time constant, not
 * the boolean value itself.
 */
package com.netease.android.cloudgame.gaming;

public final class R$bool {
  public static final int abc_action_bar_embed_tabs = 2131165188;

  public static final int abc_allow_stacked_button_bar = 2131165189;

  public static final int abc_config_actionMenuItemAllCaps = 2131165190;

  public static final int mtrl_btn_textappearance_all_caps = 2131165195;
}
