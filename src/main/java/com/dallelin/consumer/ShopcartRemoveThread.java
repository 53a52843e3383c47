/*
 * Runs the cart removal request off the UI thread, building the id string from the selected
 * entries and sending the reply to the activity's collectHandler.
 */
package com.dallelin.consumer;

import java.util.ArrayList;

import com.dallelin.consumer.utils.ApiClient;

final class ShopcartRemoveThread extends Thread {
	ShopcartRemoveThread(ShopcartActivity shopcartActivity, ArrayList selected) {
		activity = shopcartActivity;
		ids = selected;
	}

	@Override
	public final void run() {
		String selected = ShopcartActivity.buildSelectedIds(ids);
		ApiClient.removeFromCart(selected, activity.collectHandler);
	}
	final ShopcartActivity activity;
	private final ArrayList ids;
}
