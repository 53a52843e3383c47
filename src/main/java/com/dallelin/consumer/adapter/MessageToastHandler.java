/*
 * Turns a reply message into a toast: what -1 shows a fixed network-error text, and any other
 * message shows the "message" string from its data Bundle.
 */
package com.dallelin.consumer.adapter;

import android.os.Handler;
import android.os.Message;

import com.dallelin.consumer.utils.Logger;

final class MessageToastHandler extends Handler {
	final OrderStatusAdapter owner;

	MessageToastHandler(OrderStatusAdapter adapter) {
		this.owner = adapter;
	}

	public final void handleMessage(Message msg) {
		if (msg.what == -1) {
			Logger.showToast(owner.context, "网络连接错误", 0);
			return;
		}
		Logger.showToast(owner.context, msg.getData().getString("message"), 0);
	}
}
