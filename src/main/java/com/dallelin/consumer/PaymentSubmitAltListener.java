/*
 * On click, sends cancelPayment for the activity's orderId with "0", and paymentHandler receives
 * the result.
 */
package com.dallelin.consumer;

import android.view.View;

import com.dallelin.consumer.utils.ApiClient;

final class PaymentSubmitAltListener implements View.OnClickListener {
    final PaymentFiledFragmentActivity activity;

    PaymentSubmitAltListener(PaymentFiledFragmentActivity activity) {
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
