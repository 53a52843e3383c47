/*
 * Background thread sending a reminder for the first order's itemId, unlike the cancel and receipt
 * threads, which send orderCode; payHandler receives the result.
 */
package com.dallelin.consumer;

import com.dallelin.consumer.model.OrderDetail;
import com.dallelin.consumer.utils.ApiClient;

final class UrgeThread extends Thread {
    final UrgeClickListener owner;
    UrgeThread(UrgeClickListener owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        ApiClient.remindOrder(((OrderDetail) this.owner.activity.adapter.orders.get(0)).itemId, this.owner.activity.payHandler);
    }
}
