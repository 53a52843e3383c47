/*
 * Background thread that sends a remind request for the order at its position, passing that row's
 * itemId and the owner's remindHandler to ApiClient.remindOrder.
 */
package com.dallelin.consumer.adapter;

import com.dallelin.consumer.model.OrderInfo;
import com.dallelin.consumer.utils.ApiClient;

final class ItemActionThread extends Thread {
	final ItemActionClickListener listener;
	private final int position;

	ItemActionThread(ItemActionClickListener clickListener, int pos) {
		this.listener = clickListener;
		this.position = pos;
	}

	public final void run() {
		ApiClient.remindOrder(((OrderInfo) listener.owner.orders.get(this.position)).itemId,
				listener.owner.remindHandler);
	}
}
