/*
 * Gson-mapped free-time settings; the implicit default constructor runs the initializer, so
 * support_time_switch stays true when the JSON omits it.
 */
package com.netease.ncg.hex;

import com.google.gson.annotations.SerializedName;

public final class FreeTimeConfig {
  @SerializedName("support_time_switch")
  public boolean supportTimeSwitch = true;

  @SerializedName("fee_time_name")
  public String feeTimeName;

  @SerializedName("help_free_time_title")
  public String helpFreeTimeTitle;

  @SerializedName("help_free_time_msg")
  public String helpFreeTimeMsg;
}
