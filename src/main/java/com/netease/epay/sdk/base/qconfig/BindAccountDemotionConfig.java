/*
 * Holds remote downgrade settings for bound-card management under three keys (openAutoRenewal,
 * pay, passwdFreePay), each saying whether to jump to an H5 page or show a tip, and for which SDK
 * versions or Android API levels. query fetches the config by name through ConfigQuery and caches
 * it only if json() has parsed it by the time queryCfg returns. The is... methods combine a master
 * switch, a per-action switch and a version match. The getters return parsed URLs and tips, with
 * fixed fallback messages when no config is present.
 */
package com.netease.epay.sdk.base.qconfig;

import android.os.Build;

import com.netease.epay.sdk.base.util.ExceptionUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 绑定卡管理降级
 */
public class BindAccountDemotionConfig implements IConfigFromJson {

    private static final String KEY_OPEN_AUTO_RENEWAL_DEMOTION="openAutoRenewal";
    private static final String KEY_PAY_DEMOTION="pay";
    private static final String KEY_PASSWD_FREE_PAY_DEMOTION="passwdFreePay";
    private static final String KEY_AUTO_RENEWAL_SIGN_URL="autoRenewalSignUrl";
    private static final String KEY_ACCOUNT_SELECT_URL="accountSelectUrl";
    private static final String KEY_ACCOUNT_REGISTER_URL="accountRegisterUrl";

    private DemotionConfig autoRenewalConfig;
    private DemotionConfig payConfig;
    private DemotionConfig passwdFreePayConfig;

    private String autoRenewalSignUrl;
    private String accountSelectUrl;
    private String accountRegisterUrl;

    private boolean initFlag;

    /**
     * Assigned only in query after a successful parse and never cleared here, so the first parsed
     * config is used for the rest of the process.
     */
    private static BindAccountDemotionConfig instance;

    public static BindAccountDemotionConfig query() {

        if (instance != null) {
            return instance;
        }

        BindAccountDemotionConfig config = new BindAccountDemotionConfig();

        ConfigQuery.getInstance().queryCfg("EP_SDK_AOS_Bind_Account_Demotion_Config", config);

        // initFlag is set only at the end of a parse that threw nothing, so an absent or broken
        // config is returned uncached and the next query fetches again.
        if (config.initFlag) {
            instance = config;
        }

        return config;

    }

    public String getAccountRegisterUrl() {
        return accountRegisterUrl;
    }

    public String getAccountSelectUrl() {
        return accountSelectUrl;
    }

    public String getAutoRenewalDemotionTips() {
        // After a parse autoRenewalConfig always exists, so this returns null when the sub-object
        // was missing or an empty string when it lacked "tips", not the fallback.
        return autoRenewalConfig != null ? autoRenewalConfig.tips : "请返回选择其他支付方式重试";
    }

    public String getAutoRenewalSignUrl() {
        return autoRenewalSignUrl;
    }

    public String getPasswdFreePayDemotionTips() {
        return passwdFreePayConfig != null ? passwdFreePayConfig.tips : "支付方式异常，请返回选择其他支付方式重试";
    }

    public String getPayDemotionTips() {
        return payConfig != null ? payConfig.tips : "支付方式异常，请返回选择其他支付方式重试";
    }

    /**
     * True only when the master switch and the gotoH5 switch are on and either "android7.10.2" or
     * the API level matches; a DemotionConfig built from null has downgradeSwitch false, which
     * short-circuits before its null nested configs are read.
     */
    public boolean isAutoRenewalDemotionH5() {
        return autoRenewalConfig != null
                && autoRenewalConfig.downgradeSwitch
                && autoRenewalConfig.gotoH5Config.downgradeSwitch
                && (isInBlockList(autoRenewalConfig.gotoH5Config.sdkVersionList, "android7.10.2")
                || isInBlockList(autoRenewalConfig.gotoH5Config.systemVersionList, Build.VERSION.SDK_INT + ""));
    }

    /**
     * Same rule as isAutoRenewalDemotionH5 but read from showTips; the payment and password-free
     * variants below repeat this shape.
     */
    public boolean isAutoRenewalDemotionTips() {
        return autoRenewalConfig != null
                && autoRenewalConfig.downgradeSwitch
                && autoRenewalConfig.showTipsConfig.downgradeSwitch
                && (isInBlockList(autoRenewalConfig.showTipsConfig.sdkVersionList, "android7.10.2")
                || isInBlockList(autoRenewalConfig.showTipsConfig.systemVersionList, Build.VERSION.SDK_INT + ""));
    }

    /**
     * A null list never matches and "*" matches anything; otherwise the match is exact, so with
     * SDK_INT passed as text an entry "28" matches API 28 only.
     */
    public boolean isInBlockList(List<String> blockList, String cur) {
        if (blockList == null) {
            return false;
        }
        if (blockList.contains("*")) {
            return true;
        }
        return blockList.contains(cur);
    }

    public boolean isPasswdFreePayDemotionTips() {
        return passwdFreePayConfig != null
                && passwdFreePayConfig.downgradeSwitch
                && passwdFreePayConfig.showTipsConfig.downgradeSwitch
                && (isInBlockList(passwdFreePayConfig.showTipsConfig.sdkVersionList, "android7.10.2")
                || isInBlockList(passwdFreePayConfig.showTipsConfig.systemVersionList, Build.VERSION.SDK_INT + ""));
    }

    public boolean isPayDemotionTips() {
        return payConfig != null
                && payConfig.downgradeSwitch
                && payConfig.showTipsConfig.downgradeSwitch
                && (isInBlockList(payConfig.showTipsConfig.sdkVersionList, "android7.10.2")
                || isInBlockList(payConfig.showTipsConfig.systemVersionList, Build.VERSION.SDK_INT + ""));
    }

    /**
     * Null input leaves the object unparsed. Each sub-config is built even when its key is
     * missing, and optString makes the URL fields empty strings rather than null when absent.
     */
    @Override
    public IConfigFromJson json(JSONObject conf) {

        if (conf != null) {
            try {
                JSONObject autoRenewalConf = conf.optJSONObject(KEY_OPEN_AUTO_RENEWAL_DEMOTION);
                autoRenewalConfig = new DemotionConfig(autoRenewalConf);

                JSONObject payConf = conf.optJSONObject(KEY_PAY_DEMOTION);
                payConfig = new DemotionConfig(payConf);

                JSONObject passwdFreePayConf = conf.optJSONObject(KEY_PASSWD_FREE_PAY_DEMOTION);
                passwdFreePayConfig = new DemotionConfig(passwdFreePayConf);

                autoRenewalSignUrl = conf.optString(KEY_AUTO_RENEWAL_SIGN_URL);
                accountSelectUrl = conf.optString(KEY_ACCOUNT_SELECT_URL);
                accountRegisterUrl = conf.optString(KEY_ACCOUNT_REGISTER_URL);

                initFlag = true;

            } catch (Exception e) {
                ExceptionUtil.handleException(e, "EP01F2");
            }
        }

        return this;
    }

    /**
     * One action's settings: master switch, nested gotoH5 and showTips rules, and the tip text; a
     * null object leaves every field at its default, including null nested configs.
     */
    public static class DemotionConfig {
        public boolean downgradeSwitch;//降级开关
        public Config gotoH5Config;//跳转h5降级配置
        public Config showTipsConfig;//提示信息配置
        public String tips;

        public DemotionConfig(JSONObject conf) {
            if (conf != null) {
                downgradeSwitch = conf.optBoolean("downgradeSwitch");
                gotoH5Config = new Config(conf.optJSONObject("gotoH5"));
                showTipsConfig = new Config(conf.optJSONObject("showTips"));
                tips = conf.optString("tips");
            }
        }
    }

    /**
     * A switch plus optional lists of SDK version strings and API levels; a list stays null when
     * its array is missing, which isInBlockList treats as no match.
     */
    public static class Config {
        private boolean downgradeSwitch;
        private List<String> sdkVersionList;
        private List<String> systemVersionList;

        public Config(JSONObject config) {
            if (config != null) {

                downgradeSwitch = config.optBoolean("switch");

                // optString turns non-string items into text, so numeric API levels in the array
                // still compare equal to the SDK_INT string.
                JSONArray sdkVersionArray = config.optJSONArray("sdkVersion");
                if (sdkVersionArray != null) {
                    sdkVersionList = new ArrayList<>();
                    for (int i = 0; i < sdkVersionArray.length(); i++) {
                        sdkVersionList.add(sdkVersionArray.optString(i));
                    }
                }

                JSONArray systemVersionArray = config.optJSONArray("systemVersion");
                if (systemVersionArray != null) {
                    systemVersionList = new ArrayList<>();
                    for (int i = 0; i < systemVersionArray.length(); i++) {
                        systemVersionList.add(systemVersionArray.optString(i));
                    }
                }
            }
        }
    }

}
