/*
 * Shows the outcome of an order action on the UI thread. what -1 toasts a network error. Any other
 * what toasts the bundle's message and, when code is "100", makes primaryButton clickable again.
 */
package com.dallelin.consumer;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.dallelin.consumer.utils.Logger;

final class OrderActionResultHandler extends Handler {
    final OrderDetailActivity activity;
    OrderActionResultHandler(OrderDetailActivity activity) {
        this.activity = activity;
    }
    @Override
    public final void handleMessage(Message msg) {
        switch(msg.what) {
        // network error
        case -1:
            Logger.showToast(activity, "网络连接错误", 0);
            break;
        default:
            Bundle data = msg.getData();
            Logger.showToast(activity, data.getString("message"), 0);
            // Any other code leaves the button in whatever state it had.
            if(data.getString("code").equals("100"))
                this.activity.primaryButton.setClickable(true);
            break;
        }
    }
}
