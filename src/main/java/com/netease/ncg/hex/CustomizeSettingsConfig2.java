/*
 * Reads customize-settings values stored in CustomizeSettingsConfig.preferences under keys of the
 * form group_key, and refreshes them from the server. fetchSettings first rebuilds the two shared
 * static lists from cached comma-separated strings. It then sends four requests: two list requests
 * whose handlers receive a cache key and a list, a limit request, and a group request naming every
 * group in CustomizeSettingsConfig.configGroups. syncGroup refreshes the named groups and
 * fetchValue refreshes one key. fetchValue's wrapper writes the fetched value into preferences
 * before calling the caller's callback.
 */
package com.netease.ncg.hex;

import android.text.TextUtils;

import com.netease.android.cloudgame.application.CGApp;
import com.netease.android.cloudgame.network.SimpleHttp;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class CustomizeSettingsConfig2 {
    /**
     * Entries parsed from the cached cg_scan_code string; ScanListTask clears and refills it on
     * the UI thread.
     */
    public static final List<String> scanCodeList;
    public static final List<String> screenshotList;
    public static final CustomizeSettingsConfig2 INSTANCE;
    /**
     * Alias of INSTANCE; both point at the single object created in the static block.
     */
    public static final CustomizeSettingsConfig2 instance;
    
    /**
     * Reads group s, key s2 and parses the value as a float, returning n when it is missing, empty
     * or not a number. For example, stored "0.75" gives 0.75f, while stored "abc" or no value
     * gives n.
     */
    public final float getFloat(final String s, final String s2, final float n) {
        final String string = this.getString(s, s2);
        Float value = null;
        Label_0070: {
            if (!TextUtils.isEmpty((CharSequence)string)) {
                if (string != null) {
                    try {
                        final Float value2 = Float.parseFloat(string);
                        return (value2 != null) ? value2 : n;
                    }
                    catch (NumberFormatException ex) {
                        // A parse failure leaves the labeled block and reaches the fallback that
                        // returns n.
                        break Label_0070;
                    }
                }
                Preconditions.throwNpe();
                throw null;
            }
        }
        value = null;
        return (value != null) ? ((float)value) : n;
    }
    
    public final String getString(final String s, final String s2) {
        // Group and key are joined with an underscore, so group video and key fps read the
        // preference video_fps; the result is null when that preference is absent.
        return CustomizeSettingsConfig.preferences.getString(s + "_" + s2, (String)null);
    }
    
    public final String getStringOrDefault(final String s, final String s2, final String s3) {
        String s4;
        // Falls back to s3 whenever the lookup yields null, so the caller's default is the result
        // when no value exists.
        if ((s4 = CustomizeSettingsConfig.preferences.getString(s + "_" + s2, s3)) == null) {
            s4 = s3;
        }
        return s4;
    }
    
    public final void fetchSettings() {
        final String string = CustomizeSettingsConfig.preferences.getString("cg_scan_code", (String)null);
        final String string2 = CustomizeSettingsConfig.preferences.getString("cg_screen_shot", (String)null);
        // The lists are refilled from the last cached strings before any request is sent, so they
        // still get cached entries when the requests fail.
        this.parseList(string, CustomizeSettingsConfig2.scanCodeList);
        this.parseList(string2, CustomizeSettingsConfig2.screenshotList);
        final String formatApiUrl = RuntimeEnv.formatApiUrl("/api/v2/customize-settings/cloud_camera/gamecode");
        Preconditions.checkExpressionValueIsNotNull(formatApiUrl, "CGService.api(API.SCAN_CODE_CONFIG)");
        final List<String> list = CustomizeSettingsConfig2.scanCodeList;
        final SimpleHttp.Request request2 = new GetListRequest(formatApiUrl, formatApiUrl);
        // The handler receives the same preference key read above and the shared list it belongs
        // to.
        request2.successListener = new ConfigResponseHandler2("cg_scan_code", list);
        request2.failureCallback = CustomizeSettingsConfigCallback.INSTANCE;
        SimpleHttp.Companion.send(request2);
        final String formatApiUrl2 = RuntimeEnv.formatApiUrl("/api/v2/customize-settings/cloud_photo/gamecode");
        Preconditions.checkExpressionValueIsNotNull(formatApiUrl2, "CGService.api(API.SCREENSHOT_CONFIG)");
        final List<String> list2 = CustomizeSettingsConfig2.screenshotList;
        final SimpleHttp.Request request3 = new GetListRequest(formatApiUrl2, formatApiUrl2);
        request3.successListener = new ConfigResponseHandler2("cg_screen_shot", list2);
        request3.failureCallback = CustomizeSettingsConfigCallback.INSTANCE;
        SimpleHttp.Companion.send(request3);
        final String formatApiUrl3 = RuntimeEnv.formatApiUrl("/api/v2/customize-settings/cloud_hm_screenshot/limit");
        Preconditions.checkExpressionValueIsNotNull(formatApiUrl3, "CGService.api(API.SCREENSHOT_HM_LIMIT_CONFIG)");
        final SimpleHttp.Request hmLimitRequest = new HmLimitRequest(formatApiUrl3, formatApiUrl3);
        hmLimitRequest.successListener = HmLimitSyncCallback.INSTANCE;
        hmLimitRequest.failureCallback = HmLimitFailureCallback.INSTANCE;
        SimpleHttp.Companion.send(hmLimitRequest);
        final SimpleHttp.Request groupSyncRequest = new GroupSyncRequest(RuntimeEnv.formatApiUrl("/api/v1/group-customize-settings"));
        final Map configGroups = CustomizeSettingsConfig.configGroups;
        // Only the map's keys are sent; the list is presized to the number of groups.
        final ArrayList<String> groups = new ArrayList<>(configGroups.size());
        for (final Map.Entry entry : (Set<Map.Entry>) configGroups.entrySet()) {
            groups.add((String) entry.getKey());
        }
        groupSyncRequest.params.put("groups", groups);
        groupSyncRequest.successListener = SyncGroupsSuccessListener.INSTANCE;
        groupSyncRequest.failureCallback = SyncGroupsFailureListener.INSTANCE;
        SimpleHttp.Companion.send(groupSyncRequest);
    }
    
    /**
     * IoUtils.splitGroups splits str into the group names that are sent. GroupSyncListener
     * receives the whole str and looks that string up as a key in the response JSON.
     */
    public final void syncGroup(final String str) {
        final SimpleHttp.Request groupSyncRequest = new GroupSettingsRequest(RuntimeEnv.formatApiUrl("/api/v1/group-customize-settings"));
        final List splitGroups = IoUtils.splitGroups(str);
        groupSyncRequest.params.put("groups", splitGroups);
        groupSyncRequest.successListener = new GroupSyncListener(str);
        groupSyncRequest.failureCallback = GroupSyncErrorListener.INSTANCE;
        SimpleHttp.Companion.send(groupSyncRequest);
    }
    
    /**
     * Group and key are required, and a null for either throws at once; the callback may be null.
     * Both are formatted into the request path, and on success the wrapper caches the value under
     * group_key before forwarding it.
     */
    public final void fetchValue(final String str, final String str2, final SimpleHttp.ResultCallback<String> resultCallback) {
        if (str == null) {
            Preconditions.throwParameterIsNullException("group");
            throw null;
        }
        if (str2 == null) {
            Preconditions.throwParameterIsNullException("key");
            throw null;
        }
        final ValueCallbackWrapper wrapper = new ValueCallbackWrapper<>(str, str2, resultCallback);
        final SimpleHttp.Request request = new ValueRequest(str, str2, RuntimeEnv.formatApiUrl("/api/v2/customize-settings/%s/%s", str, str2));
        request.successCallback = new MapValueCallback<>(wrapper);
        request.failureCallback = new DelegatingQueryCallback(null, str, str2);
        SimpleHttp.Companion.send(request);
    }
    
    public final void parseList(final String s, final List<String> list) {
        // Parsing is handed to CGApp.runOnUiThread instead of done inline, so list writes happen
        // on the UI thread.
        CGApp.runOnUiThread(new ScanListTask(list, s));
    }
    
    static {
        INSTANCE = new CustomizeSettingsConfig2();
        instance = INSTANCE;
        scanCodeList = new ArrayList<>();
        screenshotList = new ArrayList<>();
    }
}
