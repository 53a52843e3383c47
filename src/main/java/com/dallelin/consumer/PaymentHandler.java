/*
 * Handles the payment request result. On what 100 it splits the comma-separated extra into
 * orderList and finishes the activity; every message then toasts msg.
 */
package com.dallelin.consumer;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.dallelin.consumer.utils.Logger;

import java.util.Arrays;

final class PaymentHandler extends Handler {
    final PaymentFiledFragmentActivity activity;
    PaymentHandler(PaymentFiledFragmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        Bundle resultBundle = msg.getData();
        if (msg.what == 100) {
            // Arrays.asList gives a fixed-size list, e.g. "a,b" becomes two elements.
            this.activity.orderList = Arrays.asList(resultBundle.get("extra").toString().split(","));
            this.activity.finish();
        }
        Logger.showToast(activity, resultBundle.get("msg").toString(), 500);
    }
}
