/*
 * Runs when the cancel dialog is confirmed and starts a CancelOrderThread, so the network call
 * runs off the UI thread; the button index is ignored.
 */
package com.dallelin.consumer;

import android.content.DialogInterface;

final class CancelOrderDialogListener implements DialogInterface.OnClickListener {
    final CancelOrderClickListener owner;
    CancelOrderDialogListener(CancelOrderClickListener owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        Thread thread = new CancelOrderThread(this);
        thread.start();
    }
}
