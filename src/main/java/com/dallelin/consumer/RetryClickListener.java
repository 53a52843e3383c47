/*
 * Retries loading by executing orderData with dataList again, the same call OrderListHandler makes
 * for message 1.
 */
package com.dallelin.consumer;

import android.view.View;

final class RetryClickListener implements View.OnClickListener {
    final NonDeliveryOrderFragment fragment;
    RetryClickListener(NonDeliveryOrderFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public final void onClick(View v) {
        fragment.orderData.execute(fragment.dataList);
    }
}
