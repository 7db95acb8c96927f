/*
 * Declares the Android activity lifecycle and event hooks as one contract that an implementer
 * receives. Only onActivityResult returns a value, a boolean; all the others are void.
 */
package com.netease.ncg.hex;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

public interface ActivityDelegate {

    void onSaveInstanceState(Bundle outState);

    void onStart();

    void onResume();

    boolean onActivityResult(int requestCode, int resultCode, Intent data);

    void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);

    void onStop();

    void onPause();

    void onDestroy();

    void onWindowFocusChanged(boolean hasFocus);

    void onRestart();

    void onNewIntent(Intent intent);

    void onConfigurationChanged(Configuration configuration);

    void onBackPressed();
}
