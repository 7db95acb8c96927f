/*
 * Click listener that starts a payment through the MPayLauncher service for the activity it was
 * built with, passing null for the three middle arguments and -1 as the last.
 */
package com.netease.ncg.hex;

import android.app.Activity;
import android.view.View;

public final class ActivityClickListener implements View.OnClickListener {
    public final Activity activity;

    @Override
    public final void onClick(View view) {
        ServiceLocator.getService(MPayLauncher.class).startPay(this.activity, null, null, null, -1);
    }

    public ActivityClickListener(Activity activity2) {
        this.activity = activity2;
    }
}
