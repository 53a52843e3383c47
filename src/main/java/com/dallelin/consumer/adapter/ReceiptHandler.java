/*
 * Handles the receipt result on the adapter's creation thread, showing the server's message and,
 * on success, a dialog that offers either a list refresh or the evaluate screen.
 */
package com.dallelin.consumer.adapter;

import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.dallelin.consumer.utils.Logger;

final class ReceiptHandler
extends Handler {
    final OrderListAdapter orderAdapter;

    ReceiptHandler (OrderListAdapter orderListAdapter) {
        this.orderAdapter = orderListAdapter;
    }

    @Override
    public final void handleMessage (Message message) {
        // what == -1 is a connection failure and shows a fixed toast only.
        if (message.what == -1) {
            Logger.showToast(this.orderAdapter.context, "\u7f51\u7edc\u8fde\u63a5\u9519\u8bef", 0);
            return;
        }
        Bundle data = message.getData();
        Logger.showToast(this.orderAdapter.context, data.getString("message"), 0);
        // Only code "100" opens the follow-up dialog; the Bundle must carry a code string, since
        // equals is called on it.
        if (data.getString("code").equals("100")) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this.orderAdapter.context);
            builder.setMessage("\u786e\u8ba4\u6536\u8d27\u6210\u529f");
            builder.setPositiveButton("\u786e\u8ba4", new ReceiptConfirmListener(this));
            builder.setNegativeButton("\u53bb\u8bc4\u4ef7", new EvaluateDialogListener(this));
            builder.create().show();
        }
    }
}
