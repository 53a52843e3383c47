/*
 * Receives the cancel result on the thread that created the adapter, since a Handler built without
 * a Looper binds to the current thread's Looper.
 */
package com.dallelin.consumer.adapter;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.dallelin.consumer.utils.Logger;

final class CancelOrderHandler
extends Handler {
    final OrderListAdapter orderAdapter;

    CancelOrderHandler (OrderListAdapter orderListAdapter) {
        this.orderAdapter = orderListAdapter;
    }

    @Override
    public final void handleMessage (Message message) {
        // what == -1 marks a failed connection: a fixed toast is shown and no refresh is asked
        // for.
        if (message.what == -1) {
            Logger.showToast(this.orderAdapter.context, "\u7f51\u7edc\u8fde\u63a5\u9519\u8bef", 0);
            return;
        }
        Bundle data = message.getData();
        Logger.showToast(this.orderAdapter.context, data.getString("message"), 0);
        // Any other result shows the server's message and sends what = 1 to refreshHandler so the
        // owner reloads the list.
        Message refresh = this.orderAdapter.refreshHandler.obtainMessage();
        refresh.what = 1;
        this.orderAdapter.refreshHandler.sendMessage(refresh);
    }
}
