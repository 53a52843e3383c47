/*
 * Reloads the order list on click by running fragment.orderRequest again with the query parameters
 * currently held in fragment.orders.
 */
package com.dallelin.consumer;

import android.view.View;

final class AllOrdersRefreshListener implements android.view.View.OnClickListener {

	final AllordersFragment fragment;

	AllOrdersRefreshListener(AllordersFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View view) {
		fragment.orderRequest.execute(fragment.orders);
	}
}
