/*
 * Shows the remind result on the adapter's creation thread and re-enables the stored remind button
 * only when the reply's code is "100".
 */
package com.dallelin.consumer.adapter;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.dallelin.consumer.utils.Logger;

final class RemindHandler
extends Handler {
    final OrderListAdapter orderAdapter;

    RemindHandler (OrderListAdapter orderListAdapter) {
        this.orderAdapter = orderListAdapter;
    }

    @Override
    public final void handleMessage (Message message) {
        // On what == -1 or any other code the button stays unclickable until getView binds the row
        // again, since setOnClickListener makes a view clickable.
        if (message.what == -1) {
            Logger.showToast(this.orderAdapter.context, "\u7f51\u7edc\u8fde\u63a5\u9519\u8bef", 0);
            return;
        }
        Bundle data = message.getData();
        Logger.showToast(this.orderAdapter.context, data.getString("message"), 0);
        if (data.getString("code").equals("100")) {
            this.orderAdapter.remindButton.setClickable(true);
            return;
        }
    }
}
