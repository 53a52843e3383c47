/*
 * Runs the receipt request for one order row on a background thread, with the result sent to the
 * adapter's receiptHandler.
 */
package com.dallelin.consumer.adapter;

import com.dallelin.consumer.model.OrderInfo;
import com.dallelin.consumer.utils.ApiClient;

final class ReceiveThread
extends Thread {
    final ReceiveDialogListener parent;
    private final int position;

    ReceiveThread (ReceiveDialogListener receiveDialogListener, int n) {
        this.parent = receiveDialogListener;
        this.position = n;
    }

    @Override
    public final void run () {
        // Remembered so the follow-up evaluate dialog knows which order was received
        this.parent.parent.adapter.selectedPosition = this.position;
        // The order is looked up by position when the thread runs, and its orderNum is what the
        // request sends.
        ApiClient.receiveOrder(((OrderInfo)this.parent.parent.adapter.orders.get(this.position)).orderNum, this.parent.parent.adapter.receiptHandler);
    }
}
