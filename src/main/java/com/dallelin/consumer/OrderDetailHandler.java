/*
 * Reports an order request's result on the UI thread. what -1 toasts a network error. Any other
 * what toasts the bundle's message and closes the detail activity when code equals "100".
 */
package com.dallelin.consumer;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.dallelin.consumer.utils.Logger;

final class OrderDetailHandler extends Handler {
    final OrderDetailActivity activity;
    OrderDetailHandler(OrderDetailActivity activity) {
        this.activity = activity;
    }
    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            // network error
            case -1:
                Logger.showToast(activity, "网络连接错误", 0);
                break;

            default:
                Bundle bundle = msg.getData();
                Logger.showToast(activity, bundle.getString("message"), 0);
                // Other codes keep the screen open after the toast.
                if (bundle.get("code").equals("100"))
                    activity.finish();
                break;
        }
    }
}
