/*
 * Positive button of the receipt-success dialog built by ReceiptHandler; it closes the order
 * detail activity.
 */
package com.dallelin.consumer;

import android.content.DialogInterface;

final class ReceiptConfirmListener implements DialogInterface.OnClickListener {
    final ReceiptHandler owner;
    ReceiptConfirmListener(ReceiptHandler owner) {
        this.owner = owner;
    }
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        this.owner.activity.finish();
    }
}
