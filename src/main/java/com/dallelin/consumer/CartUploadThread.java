/*
 * Once started, passes the ids of the given items to ApiClient.loadCategory on its own thread,
 * with owner.deleteHandler to receive the reply.
 */
package com.dallelin.consumer;

import com.dallelin.consumer.utils.ApiClient;

import java.util.ArrayList;

final class CartUploadThread extends Thread {
    private final ArrayList items;
    final ShopcartFragment owner;

    CartUploadThread(ShopcartFragment owner, ArrayList list) {
    	super();
    	this.owner = owner;
    	items = list;
    }

    @Override
    public final void run() {
    	ApiClient.loadCategory(ShopcartFragment.getSelectedIds(items), owner.deleteHandler);
    }
}
