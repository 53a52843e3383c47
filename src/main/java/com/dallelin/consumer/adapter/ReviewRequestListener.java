/*
 * Negative button of the receipt-success dialog. It sends the same what 2 message as
 * ReviewOrderClickListener, with "id" and "order_num". The row comes from owner.lastPosition,
 * which ReceiveConfirmThread set before the request, rather than from a stored position.
 */
package com.dallelin.consumer.adapter;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Message;

import com.dallelin.consumer.model.OrderInfo;

final class ReviewRequestListener implements DialogInterface.OnClickListener {
	final ConfirmReceiptHandler handler;

	ReviewRequestListener(ConfirmReceiptHandler receiptHandler) {
		this.handler = receiptHandler;
	}

	public final void onClick(DialogInterface dialogInterface, int i) {
		Message msg = handler.owner.refreshHandler.obtainMessage();
		msg.what = 2;
		Bundle bundle = new Bundle();
		bundle.putString("id", ((OrderInfo) handler.owner.orders.get(handler.owner.lastPosition)).itemId);
		bundle.putString("order_num", ((OrderInfo) handler.owner.orders.get(handler.owner.lastPosition)).orderNum);
		msg.setData(bundle);
		handler.owner.refreshHandler.sendMessage(msg);
	}
}
