/*
 * On the positive button, starts a ReceiveThread for the stored position so the receipt request
 * runs off the main thread.
 */
package com.dallelin.consumer.adapter;

import android.content.DialogInterface;

final class ReceiveDialogListener
implements DialogInterface.OnClickListener {
    final ReceiveClickListener parent;
    private final int position;

    ReceiveDialogListener (ReceiveClickListener receiveClickListener, int n) {
        this.parent = receiveClickListener;
        this.position = n;
    }

    @Override
    public final void onClick (DialogInterface dialogInterface, int n) {
        new ReceiveThread(this, this.position).start();
    }
}
