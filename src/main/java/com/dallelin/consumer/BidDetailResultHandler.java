/*
 * Handles the result of a bid action. 100 hides the loading dialog, shows the server's msg and
 * closes the screen; any other what only shows an operation-failed toast.
 */
package com.dallelin.consumer;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.dallelin.consumer.utils.Logger;

final class BidDetailResultHandler extends Handler {

	final BidDetailActivity activity;

	BidDetailResultHandler(BidDetailActivity biddetailactivity) {
		activity = biddetailactivity;
	}

	@Override
	public final void handleMessage(Message message) {
		switch (message.what) {
		case 100:
			this.activity.dismissDialog();
			Bundle bundle = message.getData();
			Logger.showToast(this.activity, bundle.getString("msg"), 0);
			this.activity.finish();
			break;

		default:
			Logger.showToast(this.activity, "操作失败", 0);
			break;
		}
	}
}
