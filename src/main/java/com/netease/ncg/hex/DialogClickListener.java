/*
 * Click handler for the dialog that QueueExpireTicker builds, where kind selects the action. Kind
 * 0 only dismisses the dialog. Kind 1 picks the activity found just before the push activity,
 * starts payment for the ticket's game code and region with its queue position, and then dismisses
 * the dialog.
 */
package com.netease.ncg.hex;

import android.app.Activity;
import android.view.View;

import com.netease.android.cloud.push.PushActivity;
import com.netease.android.cloud.push.data.DataTicket;

public final class DialogClickListener implements View.OnClickListener {

    public final int kind;
    public final Object owner;

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 0:
                ((QueueExpireTicker) owner).dialog.dismiss();
                break;
            case 1: {
                Activity lastFront = null;
                PushActivity pushActivity = ((QueueExpireTicker) owner).activity;
                if (pushActivity != null) {
                    // pick the activity created right before the push activity
                    Activity previous = null;
                    // Walks the keys in the map's iteration order, remembering the previous key.
                    // If the push activity is the first key or is not found, lastFront stays null.
                    for (Activity created : ActivityTracker.createdActivity.keySet()) {
                        if (Preconditions.areEqual(created, pushActivity)) {
                            lastFront = previous;
                            break;
                        }
                        previous = created;
                    }
                }
                // The fallback is the push activity itself, which may also be null.
                if (lastFront == null) {
                    lastFront = ((QueueExpireTicker) owner).activity;
                }
                QueueInfo queueInfo = new QueueInfo();
                int pIndex = ((QueueExpireTicker) owner).queueSuccess.pIndex;
                // Only a positive queue position is copied, so zero or negative leaves QueueInfo's
                // default queueIndex.
                if (pIndex > 0) {
                    queueInfo.queueIndex = pIndex;
                }
                DataTicket ticket = ((QueueExpireTicker) owner).queueSuccess;
                ServiceLocator.getService(GameServiceApi.class).startPayWithCallback(
                        lastFront,
                        ticket.gameCode,
                        ticket.region,
                        queueInfo
                );
                ((QueueExpireTicker) owner).dialog.dismiss();
                break;
            }
            default:
                // Any kind other than 0 or 1 ends here, and throwing null raises a
                // NullPointerException.
                throw null;
        }
    }

    public DialogClickListener(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }
}
