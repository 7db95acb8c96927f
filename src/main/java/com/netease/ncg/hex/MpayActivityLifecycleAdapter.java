/*
 * ActivityDelegate for the mpay SDK. Its only real work is keeping MpayConfig's screen orientation
 * in step with configuration changes. Every other lifecycle callback does nothing, and
 * onActivityResult reports the result as unhandled.
 */
package com.netease.ncg.hex;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.netease.mpay.MpayConfig;

public final class MpayActivityLifecycleAdapter implements  ActivityDelegate {

    @Override
    public void onSaveInstanceState(Bundle outState) {

    }

    @Override
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) { return false; }

    @Override
    public void onRestart() {
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        if(mpayConfig != null) {
            // Only portrait maps to 1. Landscape, and an undefined orientation, map to 3.
            int screenOrientation = newConfig.orientation != Configuration.ORIENTATION_PORTRAIT ? 3 : 1;
            mpayConfig.setScreenOrientation(screenOrientation);
        }
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public void onBackPressed() {
    }

    @Override
    public void onNewIntent(Intent intent) {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
    }

    public final MpayConfig mpayConfig;

    public MpayActivityLifecycleAdapter(MpayConfig mpayConfig) {
        this.mpayConfig = mpayConfig;
    }
}
