// Stand-in for the wallet SDK's device fingerprint: SHA-256 over the install id, Android ID, build
// fingerprint and the given attributes; the server's matched id replaces the install id.
package com.netease.epay.brick.shareid;

import android.content.Context;
import android.os.Build;

import com.netease.epay.brick.dfs.identifier.IdentifierHelper;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Map;
import java.util.TreeMap;

public class DevIdWrap {
    private static final String PREFS = "epay_dfs";

    public static String getFpV2(Context context, Map attrs) {
        StringBuilder sb = new StringBuilder();
        sb.append(uuid(context)).append('|').append(IdentifierHelper.getAndroidID(context)).append('|')
                .append(Build.FINGERPRINT);
        if (attrs != null) {
            for (Object e : new TreeMap<Object, Object>(attrs).entrySet()) {
                sb.append('|').append(e);
            }
        }
        try {
            byte[] d = MessageDigest.getInstance("SHA-256").digest(sb.toString().getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : d) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            return "";
        }
    }

    public static void refreshUUID(Context context, String uuid) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString("uuid", uuid).apply();
    }

    private static String uuid(Context context) {
        String id = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString("uuid", null);
        return id != null ? id : IdentifierHelper.getUniqueID(context);
    }
}
