/*
 * Handles the reply to a confirm-receipt request. An error message (what -1) only shows a fixed
 * network-error toast; any other reply toasts the server's "message". When the reply's code is
 * "100", it also marks the confirmed order's status "2", redraws the list, and opens a dialog
 * whose two buttons go to ConfirmReceiptOkListener and ReviewRequestListener.
 */
package com.dallelin.consumer.adapter;

import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.dallelin.consumer.model.OrderInfo;
import com.dallelin.consumer.utils.Logger;

final class ConfirmReceiptHandler extends Handler {
	final OrderStatusAdapter owner;

	ConfirmReceiptHandler(OrderStatusAdapter adapter) {
		this.owner = adapter;
	}

	public final void handleMessage(Message msg) {
		if (msg.what == -1) {
			Logger.showToast(owner.context, "网络连接错误", 0);
			return;
		}
		Bundle bundle = msg.getData();
		Logger.showToast(owner.context, bundle.getString("message"), 0);
		// lastPosition was set by ReceiveConfirmThread before the request was sent, so it names
		// the row that was confirmed.
		if (bundle.getString("code").equals("100")) {
			((OrderInfo) owner.orders.get(owner.lastPosition)).status = "2";
			owner.notifyDataSetChanged();
			AlertDialog.Builder builder = new AlertDialog.Builder(owner.context);
			builder.setMessage("确认收货成功");
			builder.setPositiveButton("确认", new ConfirmReceiptOkListener(this));
			builder.setNegativeButton("去评价", new ReviewRequestListener(this));
			builder.create().show();
		}
	}
}
