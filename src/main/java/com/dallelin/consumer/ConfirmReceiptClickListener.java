/*
 * Asks the user to confirm receipt of the order. Only the positive button continues, via
 * ConfirmReceiptDialogListener, which starts the request on a background thread.
 */
package com.dallelin.consumer;

import android.app.AlertDialog;
import android.view.View;

final class ConfirmReceiptClickListener implements View.OnClickListener {
    final OrderDetailActivity activity;

    ConfirmReceiptClickListener(OrderDetailActivity activity) {
        this.activity = activity;
    }
    @Override
    public final void onClick(View view) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setMessage("是否确认收货");
        builder.setPositiveButton("确定", new ConfirmReceiptDialogListener(this));
        // The null listener only dismisses the dialog, so cancelling sends nothing.
        builder.setNegativeButton("取消", null);
        builder.create().show();
    }
}
