package com.netease.android.cloudgame.gaming.net;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * One coin recharge offer (recharge_type "coin"): its price, the coins it gives plus the bonus
 * coins, and whether it can be bought now.
 */
public class PcRechargeResponse {
    @SerializedName("recharge_id")
    public String rechargeId;
    @SerializedName("available")
    public boolean available;
    @SerializedName("price")
    public String price;
    @SerializedName("coins")
    public int coins;
    @SerializedName("bonus_coins")
    public int bonusCoins;

    /** The list the recharges request answers with. */
    public static final class PcRechargeArrayResponse extends ArrayList<PcRechargeResponse> {
    }
}
