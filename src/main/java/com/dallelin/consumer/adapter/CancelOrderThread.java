package com.dallelin.consumer.adapter;

import com.dallelin.consumer.model.OrderInfo;
import com.dallelin.consumer.utils.ApiClient;

final class CancelOrderThread
extends Thread {
    final CancelOrderDialogListener parent;
    private final OrderInfo order;

    CancelOrderThread (CancelOrderDialogListener cancelOrderDialogListener, int n) {
        this.parent = cancelOrderDialogListener;
        this.order = (OrderInfo)this.parent.parent.orderAdapter.orders.get(n);
    }

    @Override
    public final void run () {
        // The order is taken from the list when the thread is created, so later list changes
        // do not affect which order is cancelled. The result goes to cancelHandler.
        ApiClient.cancelOrder(this.order.orderNum, this.parent.parent.orderAdapter.cancelHandler);
    }
}
