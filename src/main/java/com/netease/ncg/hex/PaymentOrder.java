/*
 * Data holder for a payment order, read from and written to JSON by Gson under the snake_case
 * names in the annotations.
 */
package com.netease.ncg.hex;

import com.google.gson.annotations.SerializedName;

public final class PaymentOrder {
  /**
   * Gson uses the annotation names rather than the field names, so renaming a field keeps the JSON
   * format, but editing an annotation changes it.
   */
  @SerializedName("platform_id")
  public String platformId;
  @SerializedName("platform")
  public String platform;
  @SerializedName("pay_method")
  public String payMethod;
  @SerializedName("sub_platform_id")
  public String subPlatformId;
  @SerializedName("order_id")
  public String orderId;
  @SerializedName("name")
  public String name;
  @SerializedName("phone")
  public String phone;
  @SerializedName("extra")
  public String extra;
  @SerializedName("channel")
  public String channel;
  /**
   * id is the only numeric identifier; every other id field here is a String.
   */
  @SerializedName("id")
  public long id;
  @SerializedName("status")
  public String status;
  /**
   * createTime and platformTradeTime are int, while the other time fields are long; a JSON value
   * must fit the field's type or Gson fails to parse it.
   */
  @SerializedName("create_time")
  public int createTime;
  @SerializedName("paid_time")
  public long paidTime;
  @SerializedName("refund_time")
  public long refundTime;
  @SerializedName("update_time")
  public long updateTime;
  @SerializedName("valid_time")
  public long validTime;
  @SerializedName("platform_trade_id")
  public String platformTradeId;
  @SerializedName("platform_trade_time")
  public int platformTradeTime;
  /**
   * Prices, amounts and refund are kept as the strings received, so any numeric parsing is left to
   * the code that reads them.
   */
  @SerializedName("original_price")
  public String originalPrice;
  @SerializedName("preferential_price")
  public String preferentialPrice;
  @SerializedName("preferential_prompt")
  public String preferentialPrompt;
  @SerializedName("trade_amount")
  public String tradeAmount;
  @SerializedName("refund")
  public String refund;
  @SerializedName("goods_name")
  public String goodsName;
  @SerializedName("response_data")
  public String responseData;
  @SerializedName("status_history")
  public String statusHistory;
  @SerializedName("pay_account_id")
  public String payAccountId;
  @SerializedName("recharge_id")
  public String rechargeId;
  @SerializedName("user_id")
  public String userId;
  @SerializedName("user_ip")
  public String userIp;
}
