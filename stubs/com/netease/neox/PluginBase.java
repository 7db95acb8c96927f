// Stand-in for the NeoX engine's PluginBase (not served by any registry): a plugin that the
// engine's activity forwards its lifecycle to.
package com.netease.neox;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

public abstract class PluginBase {
    public abstract String getName();

    public abstract void onCreate(Activity context, Bundle savedInstanceState);

    public abstract void onPause(Activity context);

    public abstract void onStop(Activity context);

    public abstract void onResume(Activity context);

    public abstract void onRestart(Activity context);

    public abstract void onActivityResult(Activity context, int requestCode, int resultCode, Intent data);

    public abstract void onWindowFocusChanged(Activity context, boolean hasFocus);

    public abstract void onConfigurationChanged(Activity context, Configuration config);

    public abstract void onNewIntent(Activity context, Intent intent);

    public abstract void onSaveInstanceState(Activity context, Bundle outState);

    public abstract void onBackPressed(Activity context);
}
