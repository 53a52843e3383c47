/*
 * Opens a confirmation dialog for receiving the order at the stored position; its positive button
 * starts the receipt request through ReceiveDialogListener, and its negative button only closes
 * the dialog.
 */
package com.dallelin.consumer.adapter;

import android.app.AlertDialog;
import android.view.View;

final class ReceiveClickListener
implements View.OnClickListener {
    final OrderListAdapter adapter;
    private final int position;

    ReceiveClickListener (OrderListAdapter orderListAdapter, int n) {
        this.adapter = orderListAdapter;
        this.position = n;
    }

    @Override
    public final void onClick (View view) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this.adapter.context);
        builder.setMessage("\u662f\u5426\u786e\u8ba4\u6536\u8d27");
        builder.setPositiveButton("\u786e\u5b9a", new ReceiveDialogListener(this, this.position));
        builder.setNegativeButton("\u53d6\u6d88", null);
        builder.create().show();
    }
}
