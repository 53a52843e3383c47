/*
 * Click handler bound to one order row; each click starts a new ItemActionThread for that row's
 * position, which keeps the request off the UI thread.
 */
package com.dallelin.consumer.adapter;

import android.view.View;

final class ItemActionClickListener implements View.OnClickListener {
	final OrderStatusAdapter owner;
	private final int position;

	ItemActionClickListener(OrderStatusAdapter adapter, int pos) {
		this.owner = adapter;
		this.position = pos;
	}

	public final void onClick(View view) {
		ItemActionThread actionThread = new ItemActionThread(this, this.position);
		actionThread.start();
	}
}
