/*
 * Click handler that passes the context captured at construction, together with the clicked view,
 * to MobileNotifyView.finishActivity.
 */
package com.netease.ncg.hex;

import android.content.Context;
import android.view.View;

import com.netease.android.cloudgame.gaming.view.notify.MobileNotifyView;

public final class NotifyClickListener implements View.OnClickListener {
    public final Context context;

    public NotifyClickListener(Context context) {
        this.context = context;
    }

    @Override  // android.view.View$OnClickListener
    public final void onClick(View view) {
        MobileNotifyView.finishActivity(this.context, view);
    }
}
