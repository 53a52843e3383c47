/*
 * Reply handler that toasts the outcome and then asks for a refresh. An error message (what -1)
 * only shows the network-error toast; any other reply shows its "message" text and then posts what
 * 1 to the owner's refreshHandler.
 */
package com.dallelin.consumer.adapter;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.dallelin.consumer.utils.Logger;

final class RefreshOrderHandler extends Handler {
	final OrderStatusAdapter owner;

	RefreshOrderHandler(OrderStatusAdapter adapter) {
		this.owner = adapter;
	}

	public final void handleMessage(Message msg) {
		if (msg.what == -1) {
			Logger.showToast(owner.context, "网络连接错误", 0);
			return;
		}
		Bundle bundle = msg.getData();
		Logger.showToast(owner.context, bundle.getString("message"), 0);
		msg = owner.refreshHandler.obtainMessage();
		msg.what = 1;
		owner.refreshHandler.sendMessage(msg);
	}
}
