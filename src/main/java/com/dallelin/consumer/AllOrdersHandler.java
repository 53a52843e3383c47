/*
 * Runs on the main thread and turns messages from the order screen's background work into UI
 * changes: what 2 opens the evaluation screen for a clicked order, 301 reports a finished order
 * load and 302 a failed one. It reads the order list straight from fragment.orderRequest, so that
 * request must have filled its list before 301 is sent.
 */
package com.dallelin.consumer;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.dallelin.consumer.utils.Logger;

final class AllOrdersHandler extends Handler {

	final AllordersFragment fragment;

	AllOrdersHandler(AllordersFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void handleMessage(Message message) {
		int type = message.what;
		switch (type) {
		case 2:
			Intent intent = new Intent(fragment,
					EvaluateActivity.class);
			Bundle bundleClick = message.getData();
			intent.putExtra("id", bundleClick.getString("id"));
			intent.putExtra("order_num", bundleClick.getString("order_num"));
			intent.putExtra("from", "NonOrder");
			// Request code 100 lets the evaluation result be told apart when it comes back to the
			// screen.
			this.fragment.startActivityForResult(intent, 100);
			break;
		case 301:
      this.fragment.dismissDialog();
      // A non-empty list swaps the empty view for the search bar, tab strip and list, then rebinds
      // the adapter; an empty one hides all of those and shows only the empty view.
      if (fragment.orderRequest.orders.size()>0) {
        fragment.emptyLayout.setVisibility(View.GONE);
        fragment.searchLayout.setVisibility(View.VISIBLE);
        fragment.deliverView.setVisibility(View.VISIBLE);
        fragment.orderListView.setVisibility(View.VISIBLE);
        fragment.orderAdapter.setOrders(this.fragment.orderRequest.orders);
        this.fragment.orderAdapter.notifyDataSetChanged();
      } else {
        fragment.searchLayout.setVisibility(View.GONE);
        fragment.deliverView.setVisibility(View.GONE);
        fragment.emptyLayout.setVisibility(View.VISIBLE);
        fragment.netErrorLayout.setVisibility(View.GONE);
        fragment.orderListView.setVisibility(View.GONE);
      }
      break;
		case 302:
			this.fragment.dismissDialog();
			// On failure both the empty view and the network error view are shown, with a toast
			// saying the network connection failed.
			fragment.emptyLayout.setVisibility(View.VISIBLE);
			fragment.netErrorLayout.setVisibility(View.VISIBLE);
			Logger.showToast(fragment, "网络连接错误", 0);
			break;
		default:
			break;
		}
	}
}
