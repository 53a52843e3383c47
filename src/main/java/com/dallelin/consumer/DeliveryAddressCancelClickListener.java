/*
 * Cancel handler that sets result code 100 and finishes with no data Intent. That is the same code
 * the done button uses.
 */
package com.dallelin.consumer;

import android.view.View;

final class DeliveryAddressCancelClickListener implements View.OnClickListener {
    final DeliveryAddressManagement activity;

    DeliveryAddressCancelClickListener(DeliveryAddressManagement deliveryAddressManagement) {
        this.activity = deliveryAddressManagement;
    }

    @Override
    public final void onClick(View v) {
        this.activity.setResult(100);
        this.activity.finish();
    }
}
