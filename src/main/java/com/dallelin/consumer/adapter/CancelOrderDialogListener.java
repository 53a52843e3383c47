/*
 * Runs when the cancel dialog's positive button is pressed and starts a CancelOrderThread for the
 * row position, keeping the network call off the main thread.
 */
package com.dallelin.consumer.adapter;

import android.content.DialogInterface;

final class CancelOrderDialogListener
implements DialogInterface.OnClickListener {
    final CancelOrderClickListener parent;
    private final int position;

    CancelOrderDialogListener (CancelOrderClickListener cancelOrderClickListener, int n) {
        this.parent = cancelOrderClickListener;
        this.position = n;
    }

    @Override
    public final void onClick (DialogInterface dialogInterface, int n) {
        new CancelOrderThread(this, this.position).start();
    }
}
