/*
 * Sends each click on the view it is set on to PushActivity.handleClick, passing the activity it
 * was constructed with.
 */
package com.netease.ncg.hex;

import android.view.View;

import com.netease.android.cloud.push.PushActivity;

public final class PushActivityClickListener implements View.OnClickListener {

    public PushActivityClickListener(PushActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        PushActivity.handleClick(this.activity);
    }

    public final PushActivity activity;
}
