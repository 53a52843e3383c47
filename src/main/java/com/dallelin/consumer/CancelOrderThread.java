/*
 * Background thread that cancels the first order in the OrderDetailActivity adapter by its
 * orderCode. It reaches the activity through both owners and hands refreshHandler the result.
 */
package com.dallelin.consumer;

import com.dallelin.consumer.model.OrderDetail;
import com.dallelin.consumer.utils.ApiClient;

final class CancelOrderThread extends Thread {
    final CancelOrderDialogListener owner;
    CancelOrderThread(CancelOrderDialogListener owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        ApiClient.cancelOrder(((OrderDetail) this.owner.owner.activity.adapter.orders.get(0)).orderCode, this.owner.owner.activity.refreshHandler);
    }
}
