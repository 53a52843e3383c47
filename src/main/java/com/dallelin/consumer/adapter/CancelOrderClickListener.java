/*
 * Asks the user to confirm cancelling the order at the stored row position before any request is
 * made; only the positive button continues, through CancelOrderDialogListener, while the negative
 * button just closes the dialog.
 */
package com.dallelin.consumer.adapter;

import android.app.AlertDialog;
import android.view.View;

final class CancelOrderClickListener
implements View.OnClickListener {
    final OrderListAdapter orderAdapter;
    private final int position;

    CancelOrderClickListener (OrderListAdapter orderListAdapter, int n) {
        this.orderAdapter = orderListAdapter;
        this.position = n;
    }

    @Override
    public final void onClick (View view) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this.orderAdapter.context);
        builder.setMessage("\u662f\u5426\u53d6\u6d88\u8ba2\u5355");
        builder.setPositiveButton("\u662f", new CancelOrderDialogListener(this, this.position));
        builder.setNegativeButton("\u5426", null);
        builder.create().show();
    }
}
