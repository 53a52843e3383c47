/*
 * Applies results posted to the evaluate screen's handler: codes 1 and 2 set the anonymous flag
 * and its box, 901 shows the first order's products and time, 902 and -1 toast a network error,
 * and any other code toasts the bundle's message.
 */
package com.dallelin.consumer;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.dallelin.consumer.adapter.EvaluateAdapter;
import com.dallelin.consumer.utils.Logger;

final class EvaluateHandler extends Handler {
	final EvaluateActivity owner;

	EvaluateHandler(EvaluateActivity owner) {
		this.owner = owner;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			owner.isAnonymous = true;
			owner.statesImage.setBackgroundResource(R.drawable.check_box_checked);
			break;
		case 2:
			owner.isAnonymous = false;
			owner.statesImage.setBackgroundResource(R.drawable.check_box_unchecked);
			break;
		case 901:
			owner.dismissDialog();
			// A fresh adapter is built over the first order's products, so orderModel.orders must
			// hold at least one order when this message arrives.
			owner.evaluateAdapter = new EvaluateAdapter(owner,
					owner.orderModel.orders.get(0).products, owner.messageHandler);
			owner.evaluateList.setAdapter(owner.evaluateAdapter);
			owner.timeText.setText("成交时间："
					+ owner.orderModel.orders.get(0).orderTime);
			owner.evaluateAdapter
					.setItems(owner.orderModel.orders.get(0).products);
			owner.evaluateAdapter.notifyDataSetChanged();
			EvaluateActivity.setListHeightToContent(owner.evaluateList);
			break;
		case 902:
			owner.dismissDialog();
			Logger.showToast(owner, "网络连接错误", 0);
			break;
		case -1:
			Logger.showToast(owner, "网络连接错误", 0);
			break;
		default:
			Bundle bundle = msg.getData();
			Logger.showToast(owner, bundle.getString("message"), 0);
			// Only bundle code "100" closes the screen: when opened from OrderDetail it also
			// finishes that screen's static instance, otherwise it sets result 101 before
			// finishing.
			if (bundle.getString("code").equals("100")) {
				if (owner.fromSource.equals("OrderDetail")) {
					owner.finish();
					OrderDetailActivity.instance.finish();
				} else {
					owner.setResult(101);
					owner.finish();
				}
			}
		}
	}
}
