/*
 * Receives a deep-link intent, reports the `code` query parameter to the SDK as a `"jDAuthCode"`
 * result, then starts the app's launcher activity and closes itself.
 */
package com.netease.ntunisdk;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.netease.ntunisdk.base.SdkBase;
import com.netease.ntunisdk.base.SdkMgr;
import com.netease.ntunisdk.base.UniSdkUtils;

import org.json.JSONObject;

public class SchemeActivity extends Activity {

    private static final String TAG = "SdkDouyinBU_SchemeActivity";
    private SdkBase base;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        Uri uri = intent.getData();
        UniSdkUtils.d(TAG, "onCreate..." + uri);

        // Assumes the manager instance is an `SdkBase`. A failed cast happens outside the try, so
        // `onCreate` would throw.
        base = (SdkBase) SdkMgr.getInst();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("methodId", "jDAuthCode");
            jsonObject.put("channel", "jingdong_auth");
            if (uri != null) {
                // `getQueryParameter` gives null when the link has no `code`, and null leaves
                // `"code"` absent from the JSON.
                jsonObject.put("code", uri.getQueryParameter("code"));
                jsonObject.put("respCode", 0);
                jsonObject.put("respMsg", "success");
            }else{
                jsonObject.put("errorCode", -1001);
                jsonObject.put("errorMsg", "uri is null");
                jsonObject.put("respCode", 0);
                jsonObject.put("respMsg", "success");
            }

            base.extendFuncCall(jsonObject.toString());

        } catch (Exception e) {
            e.printStackTrace();
        }

        //启动本应用的启动activity
        Intent mLaunchIntent = getPackageManager().getLaunchIntentForPackage(getPackageName());
        // `getLaunchIntentForPackage` can return null when the package declares no launcher
        // activity. In that case the activity just finishes.
        if (mLaunchIntent != null) {
            startActivity(mLaunchIntent);
        }
        finish();
    }
}
