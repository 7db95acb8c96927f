/*
 * Holds remote downgrade settings for password-free payment under three keys:
 * openPasswdFreePayWhenPay, openPasswdFreePay and passwdFreePay. query fetches the config through
 * ConfigQuery and caches it once json() has parsed it. Each key becomes a DemotionConfig.
 * isDemotionOpen decides from its master switch and its SDK-version or API-level lists whether the
 * downgrade applies. Two getters return the tip text for two of the keys.
 */
package com.netease.epay.sdk.base.qconfig;

import android.os.Build;

import com.netease.epay.sdk.base.util.ExceptionUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 免密支付降级
 */
public class PasswdFreePayDemotionConfig implements IConfigFromJson {

    private static final String KEY_OPEN_WHE_PAY_DEMOTION="openPasswdFreePayWhenPay";
    private static final String KEY_OPEN_DEMOTION="openPasswdFreePay";
    private static final String KEY_FREE_PAY_DEMOTION="passwdFreePay";

    private DemotionConfig openWhenPayConfig;
    private DemotionConfig openConfig;
    private DemotionConfig freePayConfig;

    private boolean initFlag;

    private static PasswdFreePayDemotionConfig instance;

    public static PasswdFreePayDemotionConfig query() {

        if (instance != null) {
            return instance;
        }

        PasswdFreePayDemotionConfig config = new PasswdFreePayDemotionConfig();

        ConfigQuery.getInstance().queryCfg("EP_SDK_AOS_Passwd_Free_Pay_Demotion_Config", config);

        // initFlag is set only when json finishes without an exception, so an unparsed config is
        // refetched on the next query.
        if (config.initFlag) {
            instance = config;
        }

        return config;

    }

    public boolean freePayDemotion() {
        return isDemotionOpen(freePayConfig);
    }

    public String getFreePayDemotionTips() {
        // An empty string when nothing was parsed; after a parse this can be null if the
        // passwdFreePay object was missing.
        return freePayConfig != null ? freePayConfig.tips : "";
    }

    public String getOpenDemotionTips() {
        return openConfig != null ? openConfig.tips : "";
    }

    public boolean isDemotionOpen(DemotionConfig demotionConfig) {
        // The master switch must be on, and either "android7.10.2" or the API level as text must
        // match; there is no second per-action switch as in the bound-card config.
        return demotionConfig != null
                && demotionConfig.downgradeSwitch
                && (isInBlockList(demotionConfig.sdkVersionList, "android7.10.2")
                || isInBlockList(demotionConfig.systemVersionList, Build.VERSION.SDK_INT + ""));
    }

    /**
     * A null list is no match and "*" acts as a wildcard; otherwise strings must be equal.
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

    @Override
    public IConfigFromJson json(JSONObject conf) {

        // Each DemotionConfig is created even when its key is absent; one built from null has its
        // switch off, so isDemotionOpen returns false for it.
        if (conf != null) {
            try {
                JSONObject openWhenPayConf = conf.optJSONObject(KEY_OPEN_WHE_PAY_DEMOTION);
                openWhenPayConfig = new DemotionConfig(openWhenPayConf);

                JSONObject openConf = conf.optJSONObject(KEY_OPEN_DEMOTION);
                openConfig = new DemotionConfig(openConf);

                JSONObject payConf = conf.optJSONObject(KEY_FREE_PAY_DEMOTION);
                freePayConfig = new DemotionConfig(payConf);

                initFlag = true;

            } catch (Exception e) {
                ExceptionUtil.handleException(e, "EP01F2");
            }
        }

        return this;
    }

    public boolean openDemotion() {
        return isDemotionOpen(openConfig);
    }

    public boolean openWhenPayDemotion() {
        return isDemotionOpen(openWhenPayConfig);
    }

    /**
     * Lists stay null when their arrays are missing, and tips becomes an empty string when the
     * object exists without it.
     */
    public class DemotionConfig {
        private boolean downgradeSwitch;//降级开关
        private List<String> sdkVersionList;
        private List<String> systemVersionList;
        private String tips;

        public DemotionConfig(JSONObject conf) {
            if (conf != null) {
                downgradeSwitch = conf.optBoolean("downgradeSwitch");
                JSONArray sdkVersionArray = conf.optJSONArray("sdkVersion");
                if (sdkVersionArray != null) {
                    sdkVersionList = new ArrayList<>();
                    for (int i = 0; i < sdkVersionArray.length(); i++) {
                        sdkVersionList.add(sdkVersionArray.optString(i));
                    }
                }

                JSONArray systemVersionArray = conf.optJSONArray("systemVersion");
                if (systemVersionArray != null) {
                    systemVersionList = new ArrayList<>();
                    for (int i = 0; i < systemVersionArray.length(); i++) {
                        systemVersionList.add(systemVersionArray.optString(i));
                    }
                }

                tips = conf.optString("tips");
            }
        }
    }

}
