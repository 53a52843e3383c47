/*
 * Handles results for OrderDetailActivity. -1 and 902 toast a network error, and 902 also
 * dismisses the loading dialog. 901 binds the order views, then dismisses the dialog. Any other
 * what toasts the server message.
 */
package com.dallelin.consumer;

import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.dallelin.consumer.utils.Logger;

final class ReceiptHandler extends Handler {
    final OrderDetailActivity activity;
    ReceiptHandler(OrderDetailActivity activity) {
        this.activity = activity;
    }
    @Override
    public final void handleMessage(Message msg) {
        AlertDialog.Builder builder;
        switch(msg.what) {
        // network error
        case -1:
            Logger.showToast(this.activity, "网络连接错误", 0);
            break;

        case 901:
            this.activity.bindOrderViews();
            this.activity.dismissDialog();
            break;

        case 902:
            this.activity.dismissDialog();
            Logger.showToast(this.activity, "网络连接错误", 0);
            break;

        default:
            Bundle bundle = msg.getData();
            Logger.showToast(this.activity, bundle.getString("message"), 0);
            // The match is on the exact message text, not a code, so any other wording skips the
            // dialog.
            if (bundle.getString("message").equals("收货成功")) {
                builder = new AlertDialog.Builder(this.activity);
                builder.setMessage("确认收货成功");
                // The two buttons split the follow-up: confirming closes the screen, while the
                // negative slot leads to evaluation.
                builder.setPositiveButton("确认", new ReceiptConfirmListener(this));
                builder.setNegativeButton("去评价", new ReceiptEvaluateListener(this));
                builder.create().show();
            }
            break;
        }
    }
}
