// Stand-in for the mobile-link SDK's MobileLink (not served by any registry): binds a mobile
// number to the player's account. The number comes from what the user enters in a plain dialog;
// the bound state is kept per account in SharedPreferences.
package com.netease.mobile.link;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.widget.EditText;

public class MobileLink {
    private static final String TAG = "MobileLink";
    public static final int CODE_DONE = 0;
    public static final int CODE_CANCELLED = 1;

    private static String mobileLinkHost;
    private static String onePassId;
    private static String skin;

    private final Activity activity;
    private final String gameId;
    private final String appChannel;
    private final String loginChannel;
    private final SharedPreferences prefs;
    private boolean debug;

    public MobileLink(Activity activity, String gameId, String appChannel, String loginChannel) {
        this.activity = activity;
        this.gameId = gameId;
        this.appChannel = appChannel;
        this.loginChannel = loginChannel;
        this.prefs = activity.getApplicationContext().getSharedPreferences("mobile_link_standin", Context.MODE_PRIVATE);
    }

    public static void enableOnePass(String id) {
        onePassId = id;
    }

    public static void setSkin(String skinType) {
        skin = skinType;
    }

    public static void setMobileLinkHost(String host) {
        mobileLinkHost = host;
    }

    /** No analysis service is reached by this stand-in, so the hosts are only logged. */
    public static void setMCountHost(String host, String backupHost, String httpdnsHost, String anycastIp, String anycastHost) {
        Log.d(TAG, "count hosts: " + host + ", " + backupHost + ", " + httpdnsHost + ", " + anycastIp + ", " + anycastHost);
    }

    public void setDebug(boolean debug) {
        this.debug = debug;
    }

    /**
     * An account already bound answers at once; otherwise the dialog asks for the number. A
     * forceUpdateTicket asks again even when bound.
     */
    public void linkMobile(int scene, final String uid, String chlSdkJson, String roleId, String hostId,
                           String forceUpdateTicket, final Callback callback) {
        final String key = gameId + ":" + uid;
        if (prefs.contains(key) && TextUtils.isEmpty(forceUpdateTicket)) {
            callback.onFinish(CODE_DONE, 1);
            return;
        }
        if (debug) {
            Log.d(TAG, "linkMobile scene " + scene + " uid " + uid + " role " + roleId + "@" + hostId);
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                final EditText field = new EditText(activity);
                field.setHint("Mobile number");
                field.setInputType(InputType.TYPE_CLASS_PHONE);
                new AlertDialog.Builder(activity)
                        .setTitle("Bind mobile")
                        .setView(field)
                        .setPositiveButton("Bind", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                String number = field.getText().toString().trim();
                                if (number.isEmpty() || !TextUtils.isDigitsOnly(number)) {
                                    callback.onFinish(CODE_CANCELLED, prefs.contains(key) ? 1 : 0);
                                    return;
                                }
                                prefs.edit().putString(key, number).apply();
                                callback.onFinish(CODE_DONE, 1);
                            }
                        })
                        .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                callback.onFinish(CODE_CANCELLED, prefs.contains(key) ? 1 : 0);
                            }
                        })
                        .setCancelable(false)
                        .show();
            }
        });
    }
}
