/*
 * Background thread that sends the confirm-receipt request for one order, passing its orderNum and
 * the owner's receiptHandler.
 */
package com.dallelin.consumer.adapter;

import com.dallelin.consumer.model.OrderInfo;
import com.dallelin.consumer.utils.ApiClient;

final class ReceiveConfirmThread extends Thread {
	final ReceiveConfirmOkListener listener;
	private final int position;

	ReceiveConfirmThread(ReceiveConfirmOkListener okListener, int pos) {
		this.listener = okListener;
		this.position = pos;
	}

	public final void run() {
		// This is stored before the call so that ConfirmReceiptHandler and ReviewRequestListener
		// can find this row when the reply arrives.
		listener.listener.owner.lastPosition = this.position;
		ApiClient.receiveOrder(((OrderInfo) listener.listener.owner.orders.get(this.position)).orderNum,
				listener.listener.owner.receiptHandler);
	}
}
