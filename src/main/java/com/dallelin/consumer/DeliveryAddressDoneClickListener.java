/*
 * Done handler that sets result code 100 and finishes with no data Intent, exactly as the cancel
 * button does.
 */
package com.dallelin.consumer;

import android.view.View;

final class DeliveryAddressDoneClickListener implements View.OnClickListener {
    final DeliveryAddressManagement activity;

    DeliveryAddressDoneClickListener(DeliveryAddressManagement deliveryAddressManagement) {
        this.activity = deliveryAddressManagement;
    }

    @Override
    public final void onClick(View view) {
        this.activity.setResult(100);
        this.activity.finish();
    }
}
