/*
 * Asks the user to confirm cancelling the order before anything is sent; only the positive button
 * continues, through CancelOrderDialogListener and a background thread.
 */
package com.dallelin.consumer;

import android.app.AlertDialog;
import android.view.View;

final class CancelOrderClickListener implements View.OnClickListener {
    final OrderDetailActivity activity;

    CancelOrderClickListener(OrderDetailActivity activity) {
        this.activity = activity;
    }
    @Override
    public final void onClick(View view) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setMessage("是否取消订单");
        builder.setPositiveButton("是", new CancelOrderDialogListener(this));
        // A null listener just dismisses the dialog, so answering no sends no request.
        builder.setNegativeButton("否", null);
        builder.create().show();
    }
}
