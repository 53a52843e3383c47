package com.dallelin.consumer.adapter;

import com.dallelin.consumer.model.OrderInfo;
import com.dallelin.consumer.utils.ApiClient;

final class CancelOrderThread
extends Thread {
    final CancelOrderDialogListener parent;
    private final int position;

    CancelOrderThread (CancelOrderDialogListener cancelOrderDialogListener, int n) {
        this.parent = cancelOrderDialogListener;
        this.position = n;
    }

    @Override
    public final void run () {
        // The order is looked up by position only when the thread runs. If setOrders swapped the
        // list in the meantime, this picks whatever order now sits at that position. The result
        // goes to cancelHandler.
        ApiClient.cancelOrder(((OrderInfo)this.parent.parent.orderAdapter.orders.get(this.position)).orderNum, this.parent.parent.orderAdapter.cancelHandler);
    }
}
