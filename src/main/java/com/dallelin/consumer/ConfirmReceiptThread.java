/*
 * Background thread that confirms receipt of the first order in the detail adapter by its
 * orderCode. It reaches the activity through two owners and reports to adapterHandler.
 */
package com.dallelin.consumer;

import com.dallelin.consumer.model.OrderDetail;
import com.dallelin.consumer.utils.ApiClient;

final class ConfirmReceiptThread extends Thread {
    final ConfirmReceiptDialogListener owner;
    ConfirmReceiptThread(ConfirmReceiptDialogListener owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        ApiClient.receiveOrder(((OrderDetail) this.owner.owner.activity.adapter.orders.get(0)).orderCode,
                this.owner.owner.activity.adapterHandler);
    }
}
