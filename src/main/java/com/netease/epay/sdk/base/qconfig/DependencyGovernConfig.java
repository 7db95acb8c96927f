/*
 * Reads a remote dependency-governance config and exposes a protection switch for each named
 * dependency key under it. query fetches it by name through ConfigQuery and caches it once json()
 * has parsed it. json reads every entry from the nested "AOS" object into ProtectedConfig
 * instances. Each ...Open method delegates to isProtectedOpen, and two getters return the
 * configured URL or description with fixed fallbacks.
 */
package com.netease.epay.sdk.base.qconfig;

import android.text.TextUtils;

import com.netease.epay.sdk.base.core.BaseConstants;
import com.netease.epay.sdk.base.util.ExceptionUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 依赖治理平台
 */
public class DependencyGovernConfig implements IConfigFromJson {

    private static final String KEY_AOS="AOS";

    private static final String KEY_URS_LOGIN_PROTECTED="urs_login_protected";
    private static final String KEY_URS_LOGIN_DEMOTION="urs_login_demotion";
    private static final String KEY_HKE_VERIFY_PROTECTED="hke_verify_protected";
    private static final String KEY_UNION_PAY_PROTECTED="union_pay_protected";
    private static final String KEY_WEIXIN_PAY_PROTECTED="weixin_pay_protected";
    private static final String KEY_YIDUN_QUICKPASS_PROTECTED="yidun_quickpass_protected";


    private boolean initFlag;

    private ProtectedConfig ursLoginProtectedConfig;
    private ProtectedConfig ursLoginDemotionConfig;
    private ProtectedConfig hkeVerifyProtectedConfig;
    private ProtectedConfig unionPayProtectedConfig;
    private ProtectedConfig weixinPayProtectedConfig;
    private ProtectedConfig yidunQuickpassProtectedConfig;

    /**
     * Cached only after a successful parse, so later queries reuse it without asking ConfigQuery
     * again.
     */
    private static DependencyGovernConfig instance;

    public static DependencyGovernConfig query() {

        if (instance != null) {
            return instance;
        }

        DependencyGovernConfig config = new DependencyGovernConfig();

        ConfigQuery.getInstance().queryCfg("NEPDependencyGovernConfig", config);

        if (config.initFlag) {
            instance = config;
        }

        return config;

    }

    public String hkeVerifyProtectedDesc() {
        // An empty or missing desc falls back to the fixed default message.
        return hkeVerifyProtectedConfig != null && !TextUtils.isEmpty(hkeVerifyProtectedConfig.desc) ? hkeVerifyProtectedConfig.desc :
                "\u5f53\u65e5\u989d\u5ea6\u8d85\u9650";//当日额度超限
    }

    public boolean hkeVerifyProtectedOpen() {
        return isProtectedOpen(hkeVerifyProtectedConfig);
    }

    /**
     * 降级开关打开
     */
    public boolean isProtectedOpen(ProtectedConfig protectedConfig) {
        // Needs status exactly 1 and a non-null list containing "*" or "android7.10.2"; a missing
        // config, a missing status (read as 0) or a missing list each give false. Unlike the other
        // configs, no API-level list is checked.
        return protectedConfig != null
                && protectedConfig.status == 1
                && protectedConfig.sdkVersionList != null
                && (protectedConfig.sdkVersionList.contains("*")
                || protectedConfig.sdkVersionList.contains("android7.10.2"));
    }

    @Override
    public IConfigFromJson json(JSONObject conf) {
        if (conf != null) {
            try {
                // When "AOS" is absent every entry stays null yet initFlag is still set, so that
                // empty result is cached and every check returns false.
                JSONObject conf2 = conf.optJSONObject(KEY_AOS);
                if (conf2 != null) {
                    ursLoginProtectedConfig = new ProtectedConfig(conf2.optJSONObject(KEY_URS_LOGIN_PROTECTED));
                    ursLoginDemotionConfig = new ProtectedConfig(conf2.optJSONObject(KEY_URS_LOGIN_DEMOTION));
                    hkeVerifyProtectedConfig = new ProtectedConfig(conf2.optJSONObject(KEY_HKE_VERIFY_PROTECTED));
                    unionPayProtectedConfig = new ProtectedConfig(conf2.optJSONObject(KEY_UNION_PAY_PROTECTED));
                    weixinPayProtectedConfig = new ProtectedConfig(conf2.optJSONObject(KEY_WEIXIN_PAY_PROTECTED));
                    yidunQuickpassProtectedConfig = new ProtectedConfig(conf2.optJSONObject(KEY_YIDUN_QUICKPASS_PROTECTED));
                }
                initFlag = true;
            } catch (Exception e) {
                ExceptionUtil.handleException(e, "EP01F2");
            }
        }
        return this;
    }

    public boolean unionPayProtectedOpen() {
        return isProtectedOpen(unionPayProtectedConfig);
    }

    public boolean ursLoginDemotionOpen() {
        return isProtectedOpen(ursLoginDemotionConfig);
    }

    public String ursLoginDemotionUrl() {
        // An empty or missing url falls back to BaseConstants.EPAY_H5_LOGIN_URL.
        return ursLoginDemotionConfig != null && !TextUtils.isEmpty(ursLoginDemotionConfig.url) ? ursLoginDemotionConfig.url :
                BaseConstants.EPAY_H5_LOGIN_URL;
    }

    public boolean ursLoginProtectedOpen() {
        return isProtectedOpen(ursLoginProtectedConfig);
    }

    public boolean weixinPayProtectedOpen() {
        return isProtectedOpen(weixinPayProtectedConfig);
    }

    public boolean yidunQuickpassProtectedOpen() {
        return isProtectedOpen(yidunQuickpassProtectedConfig);
    }

    /**
     * Inner, non-static class tied to the enclosing config. A null object leaves status 0 and the
     * list, url and desc null; with an object, missing url and desc become empty strings.
     */
    public class ProtectedConfig {
        private int status;//1:开
        private List<String> sdkVersionList;
        private String url;
        private String desc;

        public ProtectedConfig(JSONObject conf) {
            if (conf != null) {

                status = conf.optInt("status");

                JSONArray array = conf.optJSONArray("sdkVersionList");
                if (array != null) {
                    sdkVersionList = new ArrayList<>();
                    for (int i = 0; i < array.length(); i++) {
                        sdkVersionList.add(array.optString(i));
                    }
                }

                url = conf.optString("url");
                desc = conf.optString("desc");
            }
        }
    }

}
