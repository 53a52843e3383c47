/*
 * Sends each pending cart entry to the server in turn on a background thread, with one
 * ApiClient.addToCart call per entry that passes its "pid" and "num" values and the activity's
 * mainHandler.
 */
package com.dallelin.consumer;

import android.content.ContentValues;

import com.dallelin.consumer.utils.ApiClient;

import java.util.Iterator;
import java.util.List;

final class ShopcartUploadThread extends Thread {
	ShopcartUploadThread(ShopcartActivity shopcartActivity1, List pendingItems) {
		activity = shopcartActivity1;
		items = pendingItems;
	}

	@Override
	public final void run() {
		ContentValues value;
		// The add call sits in the loop's update step, so it runs after each next() assignment;
		// every entry needs both keys or toString throws.
		for(Iterator iterator = items.iterator(); iterator.hasNext(); ApiClient.addToCart(value.get("pid").toString(), value.get("num").toString(), activity.mainHandler))
			value = (ContentValues)iterator.next();

	}
	
	final ShopcartActivity activity;
	private final List items;
}
