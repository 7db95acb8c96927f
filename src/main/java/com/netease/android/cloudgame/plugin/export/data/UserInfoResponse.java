package com.netease.android.cloudgame.plugin.export.data;

import com.google.gson.annotations.SerializedName;
import com.netease.android.cloudgame.network.SimpleHttp;

import java.io.Serializable;

/**
 * The signed-in user's account, times and VIP state, parsed by Gson. Times are in seconds; the
 * *_time fields that name a moment are epoch seconds.
 */
public class UserInfoResponse extends SimpleHttp.Response {
    @SerializedName("user_id")
    public String userId;
    @SerializedName("nickname")
    public String nickname;
    @SerializedName("avatar")
    public String avatar;
    @SerializedName("account")
    public String account;
    @SerializedName("user_level")
    public int userLevel;
    @SerializedName("growth_value")
    public Integer growthValue = 0;
    @SerializedName("is_realnamed")
    public boolean isRealNamed;
    @SerializedName("is_adult")
    public Boolean isAdult = Boolean.FALSE;
    @SerializedName("debug")
    public Boolean isDebug = Boolean.FALSE;
    @SerializedName("create_time")
    public long createTime;
    @SerializedName("chat_room_text_color")
    public String chatRoomTextColor;
    @SerializedName("yunxin_im_account")
    public YunXinIMAccount yunXinIMAccount;

    /** Whether the account may play at bluray quality. */
    @SerializedName("bluray")
    public boolean bluray;
    @SerializedName("gateway_url")
    public String gatewayUrl;
    /** The game the account is playing on another client, or null. */
    @SerializedName("game_playing")
    public PlayingGame GamePlaying;

    /** Award (daily free) time left. */
    @SerializedName("free_time_left")
    public int free_time_left;
    @SerializedName("daily_award_free_time")
    public int dailyAwardFreeTime;
    /** Time left of the duration (mini) VIP. */
    @SerializedName("m_pay_time")
    public long m_pay_time;
    @SerializedName("mobile_free_time_left")
    public long mobileFreeTime;
    @SerializedName("mobile_vip_time_left")
    public long mobileVipTime;
    @SerializedName("mobile_vip_end_time")
    public long mobileVipEndTime;
    @SerializedName("menu_vip_info_mobile")
    public String menuVipInfoMobile;
    @SerializedName("is_pc_vip")
    public boolean pcVip;
    @SerializedName("pc_free_time_left")
    public int pcFreeTimeLeft;
    @SerializedName("pc_cooperation")
    public boolean pc_cooperation;
    @SerializedName("coins")
    public long coins;
    @SerializedName("coins_consume_per_minute")
    public double coinsPerMinute = 1.0;

    /** Whether the current game is free for a while, and until when. */
    @SerializedName("game_free")
    public boolean gameFree;
    @SerializedName("game_free_end_time")
    public long gameFreeEndTime;

    /** Which cloud phone notice to show: "exp", "vip", "expired_vip", or another "exp..." kind. */
    @SerializedName("cloud_mobile_tips_type")
    public String cloudMobileTipsType = "";
    @SerializedName("cloud_mobile_recycle_time")
    public long cloudMobileRecycleTime;
    @SerializedName("vip_cloud_mobile_recycle_days")
    public int vipCloudMobileRecycleDays;
    @SerializedName("cloud_pc")
    public CloudPc cloudPc;

    public final String getAccount() {
        return account == null ? "" : account;
    }

    public final String getMenuVipInfoMobile() {
        return menuVipInfoMobile == null ? "" : menuVipInfoMobile;
    }

    public final int getFreeTimeLeft() {
        return free_time_left;
    }

    public final long getMobileFreeTime() {
        return mobileFreeTime;
    }

    public final long getMobileVipTime() {
        return mobileVipTime;
    }

    public final long getMobileVipEndTime() {
        return mobileVipEndTime;
    }

    public final double getCoinsPerMinute() {
        return coinsPerMinute;
    }

    /** A mobile VIP is one with VIP time left. */
    public final boolean isVip() {
        return mobileVipTime > 0;
    }

    /** A duration VIP is one with duration VIP time left. */
    public final boolean isMiniVip() {
        return m_pay_time > 0;
    }

    public final boolean isPcVip() {
        return pcVip;
    }

    /** Has mobile free time left. */
    public final boolean isFree() {
        return mobileFreeTime > 0;
    }

    /** Has award time left. */
    public final boolean isAwards() {
        return free_time_left > 0;
    }

    public final boolean isGameFree() {
        return gameFree;
    }

    public final long getGameFreeEndTime() {
        return gameFreeEndTime;
    }

    /** Seconds until the game's free period ends, never below 0. */
    public final long getGameFreeSecondLeft() {
        return Math.max(0L, gameFreeEndTime - System.currentTimeMillis() / 1000L);
    }

    public final boolean isCloudMobileTypeExp() {
        return "exp".equals(cloudMobileTipsType);
    }

    public final boolean isCloudMobileTypeVip() {
        return "vip".equals(cloudMobileTipsType);
    }

    public final boolean isCloudMobileTypeExpiredVip() {
        return "expired_vip".equals(cloudMobileTipsType);
    }

    /** The cloud PC notice kind: "new", "to_expired" or "recreated"; "" when there is none. */
    public final String getCloudPcType() {
        return cloudPc == null || cloudPc.tipsType == null ? "" : cloudPc.tipsType;
    }

    public final boolean isCloudPcTypeNew() {
        return "new".equals(getCloudPcType());
    }

    public final boolean isCloudPcTypeToExpired() {
        return "to_expired".equals(getCloudPcType());
    }

    public final boolean isCloudPcTypeRecreated() {
        return "recreated".equals(getCloudPcType());
    }

    public final long getCloudPcExpireTime() {
        return cloudPc == null ? 0L : cloudPc.expireTime;
    }

    public final long getCloudPcLastExpireTime() {
        return cloudPc == null ? 0L : cloudPc.lastExpireTime;
    }

    public final long getCloudPcRecycledDate() {
        return cloudPc == null ? 0L : cloudPc.recycledTime;
    }

    public final int getPCDataQuotaGB() {
        return cloudPc == null ? 0 : cloudPc.dataQuotaGB;
    }

    /** Both present and alike in mobile, duration and PC VIP. */
    public static boolean sameVipStatus(UserInfoResponse first, UserInfoResponse second) {
        return first != null && second != null
                && first.isVip() == second.isVip()
                && first.isMiniVip() == second.isMiniVip()
                && first.isPcVip() == second.isPcVip();
    }

    public static class YunXinAccount implements Serializable {
        @SerializedName("account")
        public String account;
        @SerializedName("token")
        public String token;
    }

    public static class YunXinIMAccount extends YunXinAccount {
        @SerializedName("account_id")
        public String accountId;
    }

    /** A game being played: platform ("pc", "mobile" or "cloud-mobile"), code, region, sizes. */
    public static class PlayingGame implements Serializable {
        @SerializedName("platform")
        public String a;
        @SerializedName("game_code")
        public String c;
        @SerializedName("region")
        public String i;
        @SerializedName("region_name")
        public String j;
        @SerializedName("last_resolution")
        public i k;
        @SerializedName("resolution")
        public h l;
    }

    /** Width and height of the stream. */
    public static class h implements Serializable {
        @SerializedName("width")
        public int a;
        @SerializedName("height")
        public int b;
    }

    /** The width the other client last played at. */
    public static class i implements Serializable {
        @SerializedName("width")
        public int a;
    }

    public static class CloudPc implements Serializable {
        @SerializedName("tips_type")
        public String tipsType;
        @SerializedName("expire_time")
        public long expireTime;
        @SerializedName("last_expire_time")
        public long lastExpireTime;
        @SerializedName("recycled_time")
        public long recycledTime;
        @SerializedName("data_quota_gb")
        public int dataQuotaGB;
    }
}
