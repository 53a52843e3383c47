/*
 * Click handler for an order row. It sends the review request to the owner's refreshHandler as a
 * what 2 message, with the row's itemId under "id" and its orderNum under "order_num".
 */
package com.dallelin.consumer.adapter;

import android.os.Bundle;
import android.os.Message;
import android.view.View;

import com.dallelin.consumer.model.OrderInfo;

final class ReviewOrderClickListener implements View.OnClickListener {
	final OrderStatusAdapter owner;
	private final int position;

	ReviewOrderClickListener(OrderStatusAdapter adapter, int position) {
		this.owner = adapter;
		this.position = position;
	}

	public final void onClick(View view) {
		Message msg = owner.refreshHandler.obtainMessage();
		msg.what = 2;
		Bundle bundle = new Bundle();
		bundle.putString("id", ((OrderInfo) owner.orders.get(position)).itemId);
		bundle.putString("order_num", ((OrderInfo) owner.orders.get(position)).orderNum);
		msg.setData(bundle);
		owner.refreshHandler.sendMessage(msg);
	}
}
