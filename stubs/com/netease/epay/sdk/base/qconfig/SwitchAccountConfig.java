// Stand-in for the wallet SDK's switch-account config (key "EP_SDK_AOS_Switch_Account_Config"):
// {"phoneUrl", "mailUrl", "ursErrs": [{"code", "msg", "url", "isAlert", "btnTitle"}]}.
package com.netease.epay.sdk.base.qconfig;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class SwitchAccountConfig implements IConfigFromJson {
    private String phoneUrl;
    private String mailUrl;
    private final Map<String, UrsErr> ursErrs = new HashMap<>();

    public static SwitchAccountConfig query() {
        SwitchAccountConfig config = new SwitchAccountConfig();
        ConfigQuery.getInstance().queryCfg("EP_SDK_AOS_Switch_Account_Config", config);
        return config;
    }

    /** Password recovery page for phone accounts; null when not configured. */
    public String getPhonelUrl() {
        return phoneUrl;
    }

    /** Password recovery page for mail accounts; null when not configured. */
    public String getMailUrl() {
        return mailUrl;
    }

    public UrsErr getUrsErrByCode(String code) {
        return ursErrs.get(code);
    }

    @Override
    public IConfigFromJson json(JSONObject conf) {
        if (conf != null) {
            phoneUrl = conf.optString("phoneUrl", null);
            mailUrl = conf.optString("mailUrl", null);
            JSONArray errs = conf.optJSONArray("ursErrs");
            if (errs != null) {
                for (int i = 0; i < errs.length(); i++) {
                    JSONObject o = errs.optJSONObject(i);
                    if (o != null) {
                        UrsErr err = new UrsErr();
                        err.code = o.optString("code", null);
                        err.msg = o.optString("msg", null);
                        err.url = o.optString("url", null);
                        err.isAlert = o.optBoolean("isAlert");
                        err.btnTitle = o.optString("btnTitle", null);
                        if (err.code != null) {
                            ursErrs.put(err.code, err);
                        }
                    }
                }
            }
        }
        return this;
    }

    /** How one login error is shown: toast, alert, or a dialog whose button opens url. */
    public static class UrsErr {
        public String code;
        public String msg;
        public String url;
        public boolean isAlert;
        public String btnTitle;
    }
}
