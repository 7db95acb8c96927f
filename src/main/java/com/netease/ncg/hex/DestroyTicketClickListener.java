/*
 * On a click, sends a destroy-ticket request through the push client, cancels the queue
 * notification, then dismisses the dialog it was built with.
 */
package com.netease.ncg.hex;

import android.view.View;

public final class DestroyTicketClickListener implements View.OnClickListener {
	
	public final ConfirmDialog dialog;
	
	public DestroyTicketClickListener(ConfirmDialog dialog) {
		this.dialog = dialog;
	}
	
	@Override
	public final void onClick(View view) {
		PushClient pushClient = ServiceLocator.get("push", PushClient.class);
		pushClient.send(new RequestDestroyTicket().toString());
		NotificationHelper.cancelQueueNotification();
		dialog.dismiss();
	}
}
