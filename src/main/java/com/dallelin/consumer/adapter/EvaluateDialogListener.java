/*
 * Handles the evaluate choice in the dialog ReceiptHandler shows after a successful receipt,
 * opening EvaluateActivity with the same extras as EvaluateClickListener.
 */
package com.dallelin.consumer.adapter;

import android.content.DialogInterface;
import android.content.Intent;

import com.dallelin.consumer.EvaluateActivity;
import com.dallelin.consumer.model.OrderInfo;

final class EvaluateDialogListener
implements DialogInterface.OnClickListener {
    final ReceiptHandler handler;

    EvaluateDialogListener (ReceiptHandler receiptHandler) {
        this.handler = receiptHandler;
    }

    @Override
    public final void onClick (DialogInterface dialogInterface, int n) {
        Intent intent = new Intent(this.handler.orderAdapter.context, EvaluateActivity.class);
        // The order comes from selectedPosition, which ReceiveThread set before its request,
        // rather than from a position stored in this listener.
        intent.putExtra("id", ((OrderInfo)this.handler.orderAdapter.orders.get(this.handler.orderAdapter.selectedPosition)).itemId);
        intent.putExtra("order_num", ((OrderInfo)this.handler.orderAdapter.orders.get(this.handler.orderAdapter.selectedPosition)).orderNum);
        intent.putExtra("from", "NonOrder");
        this.handler.orderAdapter.context.startActivity(intent);
    }
}
