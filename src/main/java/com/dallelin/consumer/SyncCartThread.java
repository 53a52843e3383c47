/*
 * On its own thread, sends each item's "pid" and "num" to ApiClient.addToCart, one call per item
 * in list order, with owner.cartHandler for replies.
 */
package com.dallelin.consumer;

import android.content.ContentValues;

import com.dallelin.consumer.utils.ApiClient;

import java.util.List;

final class SyncCartThread extends Thread {
    private final List items;
    final ShopcartFragment owner;

    SyncCartThread(ShopcartFragment owner, List items) {
    	super();
    	this.owner = owner;
    	this.items = items;
    }

    @Override
    public final void run() {
    	for (ContentValues values : (List<ContentValues>)items) {
    		// An item without "pid" or "num" throws here and ends the loop, so later items are not
    		// sent.
    		ApiClient.addToCart(values.get("pid").toString(), values.get("num").toString(), owner.cartHandler);
    	}
    }
}
