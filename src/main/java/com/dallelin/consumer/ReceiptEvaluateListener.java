/*
 * Negative button of ReceiptHandler's receipt-success dialog. It opens EvaluateActivity with the
 * id and order_num the detail activity was launched with, and OrderDetail as the source. The
 * detail activity is not finished here.
 */
package com.dallelin.consumer;

import android.content.DialogInterface;
import android.content.Intent;

final class ReceiptEvaluateListener implements DialogInterface.OnClickListener {
    final ReceiptHandler owner;
    ReceiptEvaluateListener(ReceiptHandler owner) {
        this.owner = owner;
    }
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent(this.owner.activity, EvaluateActivity.class);
        intent.putExtra("id", this.owner.activity.intent.getStringExtra("id"));
        intent.putExtra("order_num", this.owner.activity.intent.getStringExtra("order_num"));
        intent.putExtra("from", "OrderDetail");
        this.owner.activity.startActivity(intent);
    }
}
