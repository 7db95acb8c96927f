/*
 * Intercepts HTTP calls from the SDK network layer and, for requests tagged with an EpayNetRequest
 * whose URL is on a server-supplied list, encrypts them through SecurityChannel and decrypts the
 * reply. updateByConfig, setSecurityList and setEnabled feed the list and the on/off switch.
 * intercept asks shouldSecure per request, then proceedSecured wraps the request with
 * SecurityRequestInfo and unwraps the reply with SecurityResponseInfo. The state is shared across
 * threads: the URL list, the switch, a failure counter and a set of URLs that must go unencrypted.
 * Failures feed that set and the counter, which lead shouldSecure to turn the whole channel off
 * through resetChannel.
 */
package com.netease.epay.sdk.base.network.security;

import android.app.Application;
import android.os.Build;
import android.text.TextUtils;
import android.util.Base64;

import androidx.annotation.Nullable;
import androidx.core.util.Pair;

import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.netease.epay.okhttp3.Interceptor;
import com.netease.epay.okhttp3.Request;
import com.netease.epay.okhttp3.Response;
import com.netease.epay.okhttp3.ResponseBody;
import com.netease.epay.sdk.base.core.SdkConfig;
import com.netease.epay.sdk.base.network.EpayNetRequest;
import com.netease.epay.sdk.base.util.ExceptionUtil;
import com.netease.epay.sdk.base.util.SdkGson;
import com.netease.epay.sdk.base.util.SharedPreferencesUtil;
import com.netease.epay.sdk.security.channel.SecurityChannel;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

public class SecurityInterceptor implements Interceptor {

    public static final String PROP_SECURITY_LIST = "security";
    public static final String PROP_USE_SECURITY = "useSecurity";
    /**
     * Strips the prefix so SDK_VERSION is "7.10.2"; the header value below then becomes
     * "v2/7.10.2/3".
     */
    public static final String SDK_VERSION = "android7.10.2".replace("android", "");
    public static final String SECURITY_HEADER_KEY = "X-Epay-Security";
    /**
     * A reply is treated as encrypted only when its X-Epay-Security header equals this exact
     * string.
     */
    public static final String SECURITY_HEADER_VAL = "v2/" + SDK_VERSION + "/3";
    public static final String HEADER_CONTENT_LENGTH = "Content-Length";
    /**
     * Copy-on-write so intercept can iterate while setSecurityList replaces the contents; a "*"
     * entry matches every URL.
     */
    private final List<String> securityList = new CopyOnWriteArrayList<>();
    private final AtomicBoolean securityEnabled = new AtomicBoolean(true);
    /**
     * Counts SecurityExceptions caught in proceedSecured; a single one makes the next shouldSecure
     * reset the channel.
     */
    private final AtomicInteger failureCount;

    private final Application application;
    /**
     * URLs that must skip encryption; seeded with the config query URL and grown whenever a
     * secured exchange fails or a reply looks encrypted without the header.
     */
    private final Set<String> unsecuredUrls;


    public SecurityInterceptor(Application application) {
        this.application = application;
        // 0 for the test environment, 1 for production
        SecurityChannel.init(SDK_VERSION, SdkConfig.isTestUrl() ? 0 : 1);
        unsecuredUrls = new CopyOnWriteArraySet<>();
        // The seed keeps the config query itself plain, and it makes a set size above 1 mean that
        // some other URL has been excluded.
        unsecuredUrls.add("query_config.data");
        failureCount = new AtomicInteger(0);
    }

    /**
     * Expects "security" as a JSON string array and "useSecurity" as a boolean; a missing or
     * mistyped field throws, and the catch disables the channel, clearing a list that may already
     * have been set just before.
     */
    private void applyConfig(JsonObject mc) {
        try {
            Type type = new TypeToken<ArrayList<String>>() {
            }.getType();
            ArrayList<String> list = SdkGson.getGson().fromJson(mc.get(PROP_SECURITY_LIST), type);
            setSecurityList(list);
            securityEnabled.set(mc.getAsJsonPrimitive(PROP_USE_SECURITY).getAsBoolean());
        } catch (Exception t) {
            resetChannel();
        }
    }

    /**
     * Detects a body shaped like an encrypted envelope, an object with "c" and "t" keys; an
     * unparseable body gives null from parse and so false.
     */
    private boolean isSecurityResponse(String responseJson) {
        JsonObject root = SdkGson.parse(responseJson);
        return root != null && root.has("c") && root.has("t");
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        final Request request = chain.request();
        Object requestTag = request.tag();
        // Only requests tagged with an EpayNetRequest can be secured; any other request passes
        // through unchanged.
        if (requestTag instanceof EpayNetRequest && shouldSecure((EpayNetRequest) requestTag)) {
            return proceedSecured(request, (EpayNetRequest) requestTag, chain);
        } else {
            return chain.proceed(request);
        }
    }

    public void setEnabled(boolean enabled) {
        securityEnabled.set(enabled);
    }

    /**
     * A null list keeps the current entries, while an empty list clears them, which makes
     * shouldSecure return false.
     */
    public void setSecurityList(@Nullable List<String> securityList) {
        if (securityList == null) {
            return;
        }
        this.securityList.clear();
        this.securityList.addAll(securityList);
    }

    public void updateByConfig(@Nullable JsonObject ms) {
        if (ms == null) {
            resetChannel();
        } else {
            applyConfig(ms);
        }
    }

    /**
     * Disables securing until setEnabled(true) or a valid config turns it back on, and stores
     * "7.10.2:" plus the current millisecond time under a fixed preferences key.
     */
    private void resetChannel() {
        securityList.clear();
        securityEnabled.set(false);
        SharedPreferencesUtil.writeString(application, "epaysdk_security_channel", SDK_VERSION + ":" + System.currentTimeMillis());
    }


    /**
     * Checks run in order: API level below 18, switch off, any recorded failure, empty list, URL
     * already excluded, then any excluded URL beyond the seed; both failure checks also reset the
     * channel, so later calls stop at the switch. Only after these does "*" or an exact URL match
     * allow encryption.
     */
    private boolean shouldSecure(EpayNetRequest request) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
            return false;
        }
        if (!securityEnabled.get()) {
            return false;
        }
        if (failureCount.intValue() >= 1) {
            resetChannel();
            return false;
        }
        final String url = request.url;
        if (securityList.isEmpty()) {
            return false;
        }
        if (unsecuredUrls.contains(url)) {
            return false;
        }
        // Size above 1 means a URL was excluded after a problem, and that shuts securing off for
        // every URL, not only that one.
        if (unsecuredUrls.size() > 1) {
            resetChannel();
            return false;
        }
        if (securityList.contains("*")) {
            return true;
        }
        return securityList.contains(url);
    }


    /**
     * Uses a fresh timestamp, nonce and symmetric key per call; the session id and nonce are kept
     * to verify the reply, and the same key decrypts it.
     */
    private Response proceedSecured(Request request, EpayNetRequest exchangeRequest, Chain chain) throws IOException {
        final String url = exchangeRequest.url;
        final String sessionId = exchangeRequest.reqParams != null ? exchangeRequest.reqParams.optString("sessionId") : null;
        try {
            long timestamp = SecurityChannel.getT();
            String nonce = SecurityChannel.getN();
            byte[] symmetryKey = SecurityChannel.genSymmetricEncryptKey();
            final Pair<Request, ?> securePair = SecurityRequestInfo.securityRequest(request, sessionId, nonce, timestamp, symmetryKey);
            Request req = securePair != null ? securePair.first : null;
            // If the request cannot be wrapped, it is sent plain and the URL is excluded from then
            // on.
            if (req == null) {
                unsecuredUrls.add(url);
                return chain.proceed(request);
            }
            Response response = chain.proceed(req);
            ResponseBody body = response.body();
            if (body == null) {
                unsecuredUrls.add(url);
                return response;
            } else {
                // Reading the body consumes it, so each path below returns a rebuilt response
                // carrying this string.
                String responseBody = body.string();
                if (SECURITY_HEADER_VAL.equals(response.header(SECURITY_HEADER_KEY))) {
                    SecurityResponseInfo info = SdkGson.toObject(responseBody, SecurityResponseInfo.class);
                    if (info == null) {
                        ExceptionUtil.uploadSentry("EP0137_P");
                        unsecuredUrls.add(url);
                        throw new SecurityChannelException("FC0011", "sce empty response");
                    } else {
                        if (!info.isOk(sessionId, nonce)) {
                            ExceptionUtil.uploadSentry("EP0138_P");
                            unsecuredUrls.add(url);
                            throw new SecurityChannelException("FC0011", String.format("sce verify failed(%s)", info.getCode()));
                        }
                        responseBody = info.toOriginString(sessionId, nonce, symmetryKey);
                        return rebuildResponse(response, body, responseBody);
                    }
                } else {
                    // Without the header but with an envelope-shaped body, the body is passed on
                    // as is and the URL is excluded.
                    if (isSecurityResponse(responseBody)) {
                        unsecuredUrls.add(url);
                    }
                    return rebuildResponse(response, body, responseBody);
                }
            }
        } catch (SecurityException e) {
            // Excludes the URL and bumps the failure count that disables the channel on the next
            // shouldSecure, then rethrows as a SecurityChannelException.
            ExceptionUtil.handleException(e, "EP0139");
            unsecuredUrls.add(url);
            failureCount.incrementAndGet();
            throw new SecurityChannelException("FC0011", e.getMessage());
        }
    }

    /**
     * Builds a new body from the string with the original content type, keeping the status and
     * headers of the raw response.
     */
    private Response rebuildResponse(Response rawResp, ResponseBody body, String responseBody) {
        ResponseBody newBody = ResponseBody.create(body.contentType(), responseBody);
        return rawResp.newBuilder().body(newBody).build();
    }


    @Nullable
    static String encodeBase64(@Nullable byte[] data) {
        // Null or empty input gives null; NO_WRAP keeps the output on one line.
        return data == null || data.length == 0 ? null : Base64.encodeToString(data, Base64.NO_WRAP);
    }

    @Nullable
    static byte[] decodeBase64(@Nullable String data) {
        // A null or empty string gives null instead of an empty array.
        return TextUtils.isEmpty(data) ? null : Base64.decode(data, Base64.NO_WRAP);
    }

}
