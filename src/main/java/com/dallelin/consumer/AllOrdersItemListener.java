/*
 * Opens the order detail screen for a tapped row, passing the order's item id, order number and
 * status. The row position indexes fragment.orderRequest.orders directly, so the adapter must show
 * the orders in that same sequence.
 */
package com.dallelin.consumer;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.dallelin.consumer.model.OrderInfo;

final class AllOrdersItemListener implements OnItemClickListener {

	final AllordersFragment fragment;

	AllOrdersItemListener(AllordersFragment allordersfragment) {
		fragment = allordersfragment;
	}

	@Override
	public final void onItemClick(AdapterView adapterview, View view, int i,
			long l) {
		Intent intent = new Intent(fragment, OrderDetailActivity.class);
		// Each extra reads the same entry again; for position 2, all three values come from
		// orders.get(2).
		intent.putExtra("id", ((OrderInfo) fragment.orderRequest.orders.get(i))
				.itemId);
		intent.putExtra("order_num", ((OrderInfo) fragment.orderRequest.orders
				.get(i)).orderNum);
		intent.putExtra("status",
				((OrderInfo) fragment.orderRequest.orders.get(i)).status);
		fragment.startActivity(intent);
	}
}
