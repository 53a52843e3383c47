/*
 * On click, sends cancelPayment for the activity's orderId with "0", routing the result to
 * paymentHandler.
 */
package com.dallelin.consumer;

import android.view.View;

import com.dallelin.consumer.utils.ApiClient;

final class PaymentSubmitListener implements View.OnClickListener {
    final PaymentFiledFragmentActivity activity;

    PaymentSubmitListener(PaymentFiledFragmentActivity activity) {
        this.activity = activity;
    }
    @Override
    public final void onClick(View v) {
        ApiClient.getInstance().cancelPayment(
                activity.orderId,
                "0",
                activity.paymentHandler);
    }
}
