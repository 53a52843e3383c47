/*
 * Handles the confirm button of the receipt-success dialog by sending what = 1 to the adapter's
 * refreshHandler, so the owner can reload the order list.
 */
package com.dallelin.consumer.adapter;

import android.content.DialogInterface;
import android.os.Message;

final class ReceiptConfirmListener
implements DialogInterface.OnClickListener {
    final ReceiptHandler handler;

    ReceiptConfirmListener (ReceiptHandler receiptHandler) {
        this.handler = receiptHandler;
    }

    @Override
    public final void onClick (DialogInterface dialogInterface, int n) {
        Message message = this.handler.orderAdapter.refreshHandler.obtainMessage();
        message.what = 1;
        this.handler.orderAdapter.refreshHandler.sendMessage(message);
    }
}
