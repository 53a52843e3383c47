/*
 * Starts a ConfirmReceiptThread when the receipt dialog is confirmed, keeping the network call off
 * the UI thread; the dialog and button index are ignored.
 */
package com.dallelin.consumer;

import android.content.DialogInterface;

final class ConfirmReceiptDialogListener implements DialogInterface.OnClickListener {
    final ConfirmReceiptClickListener owner;
    ConfirmReceiptDialogListener(ConfirmReceiptClickListener owner) {
        this.owner = owner;
    }   

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        Thread thread = new ConfirmReceiptThread(this);
        thread.start();
    }
}
