/*
 * Describes the payment channels of the pay plugin, each with a display name, channel id, icons
 * and an optional scheme. A null or empty scheme marks the channel as H5, and channelTag joins the
 * id with "_h5" or "_sdk" to match. Each of the four nested subclasses exposes a single INSTANCE,
 * and the two H5-named ones go through the mask constructor.
 */
package com.netease.ncg.hex;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.netease.android.cloudgame.plugin.pay.R;
import com.netease.android.cloudgame.utils.ExtFunctionsKt;

public abstract class PayChannel {
    /**
     * Pay channel name.
     */
    public final String name;
    /**
     * Pay channel id.
     */
    public final String channelId;

    public final int iconRes;

    @Nullable
    public final String scheme;

    public final boolean isH5;

    @Nullable
    public final Integer selectedIconRes;

    @NonNull
    public final String channelTag;

    public PayChannel(String name, String channelId, @DrawableRes int iconRes, @Nullable String scheme,
                       @DrawableRes @Nullable Integer selectedIconRes) {
        this.name = name;
        this.channelId = channelId;
        this.iconRes = iconRes;
        this.scheme = scheme;
        this.selectedIconRes = selectedIconRes;
        // Example: id "wechat" with a null scheme gives isH5 true and tag "wechat_h5", while
        // "alipay" with "aliPay" gives "alipay_sdk".
        this.isH5 = scheme == null || scheme.length() == 0;
        this.channelTag = Preconditions.stringPlus(channelId, (isH5 ? "_h5" : "_sdk"));
    }

    // Defaults form: bit 8 clears the scheme, bit 0x10 sets the selected icon to 0.
    public PayChannel(String name, String channelId, int iconRes, String scheme, Integer selectedIconRes,
                      int defaultsMask) {
        this(name, channelId, iconRes, (defaultsMask & 8) != 0 ? null : scheme,
                (defaultsMask & 0x10) != 0 ? Integer.valueOf(0) : null);
    }

    public static final class WechatH5Channel extends PayChannel {
        public static final WechatH5Channel INSTANCE = new WechatH5Channel();
        public WechatH5Channel() {
            // Mask 24 sets both bits, so the scheme is null and the selected icon is 0, which
            // gives tag "wechat_h5".
            super(ExtFunctionsKt.getAppString(R.string.pay_wx_pay), "wechat", R.drawable.common_icon_payment_wxpay_big,
                    null, null, 24);
        }
    }

    public static final class AlipayH5Channel extends PayChannel {
        public static final AlipayH5Channel INSTANCE = new AlipayH5Channel();
        public AlipayH5Channel() {
            // Mask 16 keeps the "aliPay" scheme and sets the selected icon to 0, so isH5 is false
            // and the tag is "alipay_sdk".
            super(ExtFunctionsKt.getAppString(R.string.pay_ali_pay), "alipay", R.drawable.common_icon_payment_alipay_big,
                    "aliPay", null, 16);
        }
    }

    public static final class WechatSdkChannel extends PayChannel {
        public static final WechatSdkChannel INSTANCE = new WechatSdkChannel();
        public WechatSdkChannel() {
            // A null scheme makes isH5 true here, so this channel's tag is also "wechat_h5".
            super(ExtFunctionsKt.getAppString(R.string.pay_wx_pay), "wechat", R.drawable.pay_icon_pay_wechatpay_unselected,
                    null, Integer.valueOf(R.drawable.pay_icon_pay_wechatpay_selected));
        }
    }

    public static final class AlipaySdkChannel extends PayChannel {
        public static final AlipaySdkChannel INSTANCE = new AlipaySdkChannel();
        public AlipaySdkChannel() {
            // Same id and scheme as AlipayH5Channel, and so the same "alipay_sdk" tag; only the
            // icons differ.
            super(ExtFunctionsKt.getAppString(R.string.pay_ali_pay), "alipay", R.drawable.pay_icon_pay_alipay_unselected, "aliPay",
                    Integer.valueOf(R.drawable.pay_icon_pay_alipay_selected));
        }
    }
}
