/*
 * Entry point for device-fingerprint collection. register must run first: it stores the config in
 * DFSRom, starts the OAID and GAID lookups, and may register the runtime helper. getDeviceInfo
 * builds one JSON object of identifiers and environment sections and caches it in
 * DFSRom.deviceInfo for the life of the process. exchangeUUID sends a fingerprint through the
 * injected DFSRom.Request and replaces the local device id when the server reports a different
 * match.
 */
package com.netease.epay.brick.dfs;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.netease.epay.brick.dfs.environment.AppInfoHelper;
import com.netease.epay.brick.dfs.environment.DeviceInfoHelper;
import com.netease.epay.brick.dfs.environment.RuntimeHelper;
import com.netease.epay.brick.dfs.environment.SystemHelper;
import com.netease.epay.brick.dfs.identifier.IdentifierHelper;
import com.netease.epay.brick.dfs.identifier.oaid.OAIDHelper;
import com.netease.epay.brick.dfs.utils.CommonUtil;
import com.netease.epay.brick.shareid.DevIdWrap;
import com.netease.epay.brick.shareid.SharedIdJava;

import java.util.Map;
import java.util.concurrent.Callable;

import org.json.JSONException;
import org.json.JSONObject;

public class DFSClient {

    /**
     * Config is stored before anything else so later getDfsConfig calls see it. OAID and GAID
     * arrive through callbacks, and until they fire OAIDHelper reports empty strings.
     */
    public static void register(Application application, DFSRom.Config config) {
        DFSRom.init(config);
        OAIDHelper.register(application);
        if (!SharedIdJava.supportSharedIdJava()) {
            RuntimeHelper.register();
        }
    }

    /**
     * Uses double-checked locking on DFSRom.class so that the info is built at most once. Only the
     * first call uses the passed jsonObject, filling that same object. Later calls ignore the
     * argument and return the cached object.
     */
    public static JSONObject getDeviceInfo(Context context, JSONObject jsonObject) {
        if (DFSRom.deviceInfo == null) {
            synchronized (DFSRom.class) {
                if (DFSRom.deviceInfo == null) {
                    if (jsonObject == null) {
                        jsonObject = new JSONObject();
                    }
                    try {
                        jsonObject.put("id1", IdentifierHelper.getAndroidID(context));
                        jsonObject.put("id2", CommonUtil.getIDLimitTime(context, "id2", new Callable<String>() {
                            @Override
                            public String call() {
                                return IdentifierHelper.getWidevineID();
                            }
                        }));
                        jsonObject.put("id3", OAIDHelper.getOAID());
                        jsonObject.put("id4", OAIDHelper.getGAID());
                        // In lite mode the keys id5 and id6 are left out entirely rather than set
                        // to empty values.
                        if (!DFSRom.getDfsConfig().useLite) {
                            jsonObject.put("id5", IdentifierHelper.getMacAddress(context));
                            jsonObject.put("id6", OAIDHelper.getClientId(context));
                        }
                        jsonObject.put("h", DeviceInfoHelper.getHardwareInfo(context));
                        jsonObject.put("c", DeviceInfoHelper.getCpuInfo());
                        jsonObject.put("s", DeviceInfoHelper.getStorageInfo());
                        jsonObject.put("v", SystemHelper.getCfgInfo(context));
                        jsonObject.put("e", SystemHelper.getSysInfo(context));
                        jsonObject.put("n", SystemHelper.getNetInfo(context));
                        jsonObject.put("a", AppInfoHelper.getAppInfo(context));
                        jsonObject.put("r", RuntimeHelper.getRuntimeInfo());
                    } catch (Exception e) {
                        // An exception from any step skips all later keys, but the partly filled
                        // object is still cached below and returned from then on.
                        DFSLog.print("deviceInfo ：" + e);
                    }
                    DFSRom.deviceInfo = jsonObject;
                }
            }
        }
        return DFSRom.deviceInfo;
    }


    /**
     * Returns silently when no Request is configured or the context is null. The fingerprint is
     * computed only when the request asks for its parameters, and attrs is passed through
     * unchanged to DevIdWrap.getFpV2.
     */
    public static void exchangeUUID(final Context context, final Map attrs) {
        final DFSRom.Request request = DFSRom.getDfsConfig().dfsRequest;
        if (request == null || context == null) {
            return;
        }
        request.startRequest(context, DFSRom.Constants.URL_REPLACE_DEVICE_ID, new DFSRom.Request.ParamsCallback() {
            @Override
            public JSONObject getJsonObject() {
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("deviceFingerprint", DevIdWrap.getFpV2(context, attrs));
                } catch (JSONException e) {
                    // ignore
                }
                return jsonObject;
            }
        }, new DFSRom.Request.NetCallback<DeviceIdResult>() {
            @Override
            public void success(DeviceIdResult result) {
                // Refreshes only when matchDevId is non-empty and differs from devId. For example,
                // devId "A" with matchDevId "B" stores "B", while "A" and "A" change nothing.
                // Errors are ignored.
                if (result != null && !TextUtils.isEmpty(result.matchDevId) &&
                        !result.matchDevId.equals(result.devId)) {
                    DevIdWrap.refreshUUID(context, result.matchDevId);
                }
            }

            @Override
            public void error(String error, String errorMsg) {
            }
        });
    }
}
