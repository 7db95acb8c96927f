/*
 * Gson model of one recharge offer, with each property filled from the JSON key in its
 * SerializedName. Keys missing from the payload leave the defaults (zero, false or null) set by
 * the no-argument constructor, and the nested classes hold an optional coupon and UnionPay QR-code
 * block.
 */
package com.netease.android.cloudgame.plugin.export.data

import com.google.gson.annotations.SerializedName
import com.netease.android.cloudgame.utils.formatDecimal
import kotlin.LazyThreadSafetyMode

class RechargeInfo {
    @SerializedName("channel")
    var channel: String? = null

    @SerializedName("coins")
    var coins = 0

    @SerializedName("coins_given")
    var coinsGiven = 0

    @SerializedName("daily_price")
    var dailyPrice: String? = null

    @SerializedName("day_of_week")
    var dayOfWeek = 0

    @SerializedName("days")
    var days: Long = 0

    @SerializedName("end_time")
    var endTime: String? = null

    @SerializedName("mobile_vip_type")
    var mobileVipType = 0

    /**
     * JvmField makes this a plain public field for Java callers, with no getter or setter.
     */
    @SerializedName("name")
    @JvmField var name: String? = null

    @SerializedName("need_preferential_price_first")
    var needPreferentialPriceFirst = false

    @SerializedName("original_price")
    var originalPrice = 0.0

    @SerializedName("preferential_price")
    var preferentialPrice = 0.0

    @SerializedName("need_original_price")
    @JvmField var needOriginalPrice = false

    @SerializedName("preferential_prompt")
    var preferentialPrompt: String? = null

    @SerializedName("rank")
    var rank = 0

    @SerializedName("recharge_id")
    var rechargeId: String? = null

    @SerializedName("recharge_type")
    var rechargeType: String? = null

    @SerializedName("start_time")
    var startTime: String? = null

    @SerializedName("unionpay_qrcode")
    var unionpayQrcode: UnionpayQrcode? = null

    @SerializedName("user_coupon")
    var userCoupon: UserCoupon? = null

    @SerializedName("valid_time")
    var validTime: Long = 0

    @SerializedName("vip_end_time")
    var vipEndTime: Long = 0

    @SerializedName("micro_goods_content")
    @JvmField var microGoodsContent: Double = 0.0

    @SerializedName("micro_goods_img_url")
    @JvmField var microGoodsImgUrl: String? = null

    @SerializedName("micro_goods_preferential_prompt")
    @JvmField var microGoodsPreferentialPrompt: String? = null

    @SerializedName("micro_goods_limit_once")
    var microGoodsLimitOnce: Boolean = false

    @SerializedName("micro_goods_type")
    @JvmField var microGoodsType = 0

    /**
     * Computed on first read and then cached, so a later change to preferentialPrice is not
     * reflected. NONE mode takes no lock, so first reads must not race across threads.
     */
    val priceStr: String by lazy(LazyThreadSafetyMode.NONE) {
        formatDecimal(preferentialPrice)
    }
    /**
     * Same first-read caching as priceStr, applied to originalPrice.
     */
    val originPriceStr: String by lazy(LazyThreadSafetyMode.NONE) {
        formatDecimal(originalPrice)
    }

    /**
     * Coupon prices arrive as strings and are kept unformatted, unlike the Double prices of the
     * offer.
     */
    class UserCoupon {
        @SerializedName("after_price")
        var afterPrice: String? = null

        @SerializedName("name")
        var name: String? = null

        @SerializedName("reduce_price")
        var reducePrice: String? = null

        @SerializedName("user_coupon_id")
        var userCouponId: String? = null
    }

    /**
     * QR-code payment data; expires and timeLeft are stored exactly as the server sends them, with
     * no unit conversion.
     */
    class UnionpayQrcode {
        @SerializedName("expires")
        var expires: Long = 0

        @SerializedName("qrcode")
        var qrcode: String? = null

        @SerializedName("time_left")
        var timeLeft: Long = 0

        @SerializedName("url")
        var url: String? = null
    }
}
