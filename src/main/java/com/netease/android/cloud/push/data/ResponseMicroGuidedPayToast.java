/*
 * Describes a guided-payment toast: message, button label, highlighted and discount text, pay and
 * guidance types, and a duration. fromJson lets the base class parse first, then overwrites these
 * fields from the data object; without data, each field keeps its default.
 */
package com.netease.android.cloud.push.data;

import com.netease.android.cloudgame.utils.ExtFunctionsKt;
import com.netease.ncg.hex.ConstructorMarker;
import com.netease.ncg.hex.Preconditions;

import org.json.JSONObject;

public final class ResponseMicroGuidedPayToast extends Response {
    /**
     * Values expected in payType; the field starts at -1, which matches neither.
     */
    public static final int PAY_TYPE_TIME = 0;
    public static final int PAY_TYPE_VIP = 1;

    /**
     * Values expected in guidedType; the default -1 matches none of them.
     */
    public static final int GUIDED_TYPE_FREE_TIME = 1;
    public static final int GUIDED_TYPE_VIP = 2;
    public static final int GUIDED_TYPE_PAY_TIME = 3;

    public static final Companion Companion = new Companion(null);

    public String msg;
    public int payType = -1;
    public String btnText;
    public String highLightText;
    public String discountText;
    public int guidedType = -1;
    /**
     * 5000 is kept both when the data object is missing and when data has no duration key.
     */
    public int duration = 5000;

    @Override
    public Response fromJson(JSONObject json) {
        if (json == null) {
            Preconditions.throwParameterIsNullException("json");
            throw null;
        }
        // The base parse runs first and its result is discarded; this instance is returned.
        super.fromJson(json);
        JSONObject data = json.optJSONObject("data");
        if (data != null) {
            msg = ExtFunctionsKt.optStringFallback(data, "msg", "");
            // An absent or non-numeric pay_type becomes -1, outside both PAY_TYPE constants.
            payType = data.optInt("pay_type", -1);
            btnText = ExtFunctionsKt.optStringFallback(data, "btn", "");
            highLightText = ExtFunctionsKt.optStringFallback(data, "high_light", "");
            discountText = ExtFunctionsKt.optStringFallback(data, "coupons", "");
            // An absent or non-numeric guided_type falls back to -1, matching no GUIDED_TYPE
            // constant.
            guidedType = data.optInt("guided_type", -1);
            duration = data.optInt("duration", 5000);
        }
        return this;
    }

    public final String getMsg() {
        return msg;
    }

    public final int getPayType() {
        return payType;
    }

    public final String getBtnText() {
        return btnText;
    }

    public final String getHighLightText() {
        return highLightText;
    }

    public final int getGuidedType() {
        return guidedType;
    }

    public final void setMsg(String msg) {
        this.msg = msg;
    }

    public final void setDiscountText(String discountText) {
        this.discountText = discountText;
    }

    public final String getDiscountText() {
        return discountText;
    }

    public final void setPayType(int payType) {
        this.payType = payType;
    }

    public final void setBtnText(String btnText) {
        this.btnText = btnText;
    }

    public final void setHighLightText(String highLightText) {
        this.highLightText = highLightText;
    }

    public final void setGuidedType(int guidedType) {
        this.guidedType = guidedType;
    }

    public final int getDuration() {
        return duration;
    }

    public final void setDuration(int duration) {
        this.duration = duration;
    }

    public static final class Companion {
        public Companion(ConstructorMarker marker) {
        }
    }
}
