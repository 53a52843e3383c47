/*
 * Runs one network call off the UI thread: it turns the selected cart entries into a string with
 * ShopcartActivity.buildSelectedIds and passes it, with the activity's order handler, to
 * ApiClient.loadCategory.
 */
package com.dallelin.consumer;

import java.util.ArrayList;

import com.dallelin.consumer.utils.ApiClient;

final class ShopcartCollectThread extends Thread {
	ShopcartCollectThread(ShopcartActivity shopcartActivity, ArrayList selected) {
		activity = shopcartActivity;
		ids = selected;
	}

	@Override
	public final void run() {
		String selected = ShopcartActivity.buildSelectedIds(ids);
		
		ApiClient.loadCategory(selected, activity.orderHandler);
	}

	final ShopcartActivity activity;
	private final ArrayList ids;
}
