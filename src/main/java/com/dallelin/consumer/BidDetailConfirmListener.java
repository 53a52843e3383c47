/*
 * On confirming the dialog, asks the server to complete the loaded bid's first claim record and
 * shows the loading dialog. The reply arrives at the activity's messageHandler.
 */
package com.dallelin.consumer;

import android.content.DialogInterface;

import com.dallelin.consumer.model.ClaimRecord;
import com.dallelin.consumer.utils.ApiClient;

final class BidDetailConfirmListener implements android.content.DialogInterface.OnClickListener {

	final BidDetailActivity activity;

	BidDetailConfirmListener(BidDetailActivity biddetailactivity) {
		activity = biddetailactivity;
	}

	@Override
	public final void onClick(DialogInterface dialogInterface, int i) {
		// Only tasks.get(0) is used, so the bid must have loaded at least one record before this
		// dialog is confirmed.
		ApiClient.getInstance().completeTask(((ClaimRecord) activity.bidTask.tasks.get(0)).itemId, activity.messageHandler);
		this.activity.showLoading();
	}
}
