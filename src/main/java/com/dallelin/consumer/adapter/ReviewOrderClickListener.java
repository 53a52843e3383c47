package com.dallelin.consumer.adapter;

import android.os.Bundle;
import android.os.Message;
import android.view.View;

import com.dallelin.consumer.model.OrderInfo;

final class ReviewOrderClickListener implements View.OnClickListener {
	final OrderStatusAdapter owner;

	ReviewOrderClickListener(OrderStatusAdapter adapter) {
		this.owner = adapter;
	}

	public final void onClick(View view) {
		Message msg = owner.refreshHandler.obtainMessage();
		msg.what = 2;
		Bundle bundle = new Bundle();
		// Uses lastPosition rather than a row of its own, so lastPosition must already point at
		// the order to review.
		bundle.putString("id", ((OrderInfo) owner.orders.get(owner.lastPosition)).id);
		bundle.putString("order_num", ((OrderInfo) owner.orders.get(owner.lastPosition)).orderNum);
		msg.setData(bundle);
		owner.refreshHandler.sendMessage(msg);
	}
}
