/*
 * Click handler that does not finish the activity directly. It posts a FinishActivityTask for the
 * activity on the gaming runtime, so the finish happens when the runtime runs its posted tasks.
 */
package com.netease.ncg.hex;

import android.app.Activity;
import android.view.View;

public final class HeRedirectClickListener implements View.OnClickListener{

    public HeRedirectClickListener(GamingRuntime owner, Activity activity) {
        this.owner = owner;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        GamingRuntime gamingRuntime = this.owner;
        Activity activity = this.activity;
        gamingRuntime.postTask(new FinishActivityTask(activity));
    }

    public final Activity activity;
    public final GamingRuntime owner;
}
