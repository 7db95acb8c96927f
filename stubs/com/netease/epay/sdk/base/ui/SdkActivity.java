// Stand-in for the wallet SDK's SdkActivity: base of the SDK's activities (registered with
// FrameworkActivityManager).
package com.netease.epay.sdk.base.ui;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.netease.epay.sdk.base.util.FrameworkActivityManager;

public class SdkActivity extends FragmentActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        FrameworkActivityManager.getInstance().attach(this);
        super.onCreate(savedInstanceState);
    }
}
