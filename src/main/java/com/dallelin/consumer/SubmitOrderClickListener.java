/*
 * Guards order submission. It needs a consignee and an order adapter, then starts
 * SubmitOrderThread and makes exitButton unclickable until SubmitOrderHandler re-enables it.
 */
package com.dallelin.consumer;

import android.view.View;

import com.dallelin.consumer.utils.Logger;

final class SubmitOrderClickListener implements View.OnClickListener {
	SubmitOrderClickListener(SubmitOrderActivity owner) {
		this.activity = owner;
	}

	final SubmitOrderActivity activity;

	// 提交订单

	@Override
	public final void onClick(View view) {

		// An empty consignee name means no delivery address has been chosen or loaded yet.
		if ("".equals(activity.consigneeNameText.getText()
				.toString())) {
			Logger.showToast(activity, "请选择收货地址", 2000);
		} else if (activity.orderAdapter == null) {
			Logger.showToast(activity, "请重新选择要购买的商品",
					2000);
		} else {

			// create a new thread, create an order using API call
			SubmitOrderThread submitorderthread = new SubmitOrderThread(this);
			submitorderthread.start();

			activity.exitButton.setClickable(false);
		}

	}

}
