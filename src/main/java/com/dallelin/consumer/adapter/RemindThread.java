/*
 * Sends a remind request for the order at the stored position on a background thread, passing the
 * order's itemId rather than its orderNum and routing the reply to remindHandler.
 */
package com.dallelin.consumer.adapter;

import com.dallelin.consumer.model.OrderInfo;
import com.dallelin.consumer.utils.ApiClient;

final class RemindThread
extends Thread {
    final RemindClickListener parent;
    private final int position;

    RemindThread (RemindClickListener remindClickListener, int n) {
        this.parent = remindClickListener;
        this.position = n;
    }

    @Override
    public final void run () {
        ApiClient.remindOrder(((OrderInfo)this.parent.adapter.orders.get(this.position)).itemId, this.parent.adapter.remindHandler);
    }
}
