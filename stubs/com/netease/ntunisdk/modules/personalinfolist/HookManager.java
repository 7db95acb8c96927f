// Stand-in for the unified SDK's personal-info HookManager (not served by any registry): the
// hooked startActivity, handed on to Activity.startActivity.
package com.netease.ntunisdk.modules.personalinfolist;

import android.app.Activity;
import android.content.Intent;

public final class HookManager {
    private HookManager() {
    }

    public static void startActivity(Activity activity, Intent intent) {
        activity.startActivity(intent);
    }
}
