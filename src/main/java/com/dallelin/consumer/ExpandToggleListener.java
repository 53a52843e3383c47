/*
 * Flips defaultFlag on each click and redraws defaultImage through
 * NewDeliveryAddress.setSwitchImage, so the image tracks the flag's current value.
 */
package com.dallelin.consumer;

import android.view.View;

final class ExpandToggleListener implements View.OnClickListener {
    final NewDeliveryAddress address;
    ExpandToggleListener(NewDeliveryAddress address) {
        this.address = address;
    }
    @Override
    public final void onClick(View v) {
        this.address.defaultFlag = !this.address.defaultFlag;
        NewDeliveryAddress.setSwitchImage(this.address.defaultImage, this.address.defaultFlag);
    }
}
