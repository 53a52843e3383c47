/*
 * Once start() is called, sends the ids of the given items to ApiClient.removeFromCart on its own
 * thread; the reply goes to owner.updateHandler.
 */
package com.dallelin.consumer;

import com.dallelin.consumer.utils.ApiClient;

import java.util.ArrayList;

final class CartSaveThread extends Thread {
    private final ArrayList items;
    final ShopcartFragment owner;

    CartSaveThread(ShopcartFragment owner, ArrayList list) {
    	super();
    	this.owner = owner;
        items = list;
    }

    @Override
    public final void run() {
    	ApiClient.removeFromCart(ShopcartFragment.getSelectedIds(items), owner.updateHandler);
    }
}
